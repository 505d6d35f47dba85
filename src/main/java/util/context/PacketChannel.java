/*
 * Declares the operations of a packet channel: storing a key/value pair, reading, listing and
 * appending byte blocks, starting plainly or with a MessageBuilder, closing, and reporting ready
 * and closed state, each able to throw ProtocolException.
 */
package util.context;

import java.util.ArrayList;

public interface PacketChannel {

    void storeKeyValue(byte[] keyData, byte[] valueData) throws ProtocolException;

    byte[] readBlock(byte[] valueData) throws ProtocolException;

    ArrayList<byte[]> listBlocks() throws ProtocolException;

    void appendBlock(byte[] blockdata) throws ProtocolException;

    void start() throws ProtocolException;

    void startWith(MessageBuilder builder) throws ProtocolException;

    void close() throws ProtocolException;

    boolean isReady() throws ProtocolException;

    boolean isClosed() throws ProtocolException;

}
