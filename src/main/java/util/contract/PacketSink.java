package util.contract;

import util.context.ProtocolException;

public interface PacketSink {

    void send(byte[] data) throws ProtocolException;

}
