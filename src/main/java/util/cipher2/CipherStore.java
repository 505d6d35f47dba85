/*
 * Keeps encrypted entries in SharedPreferences, with each key and sealed value turned into a
 * string by ByteCodec. A store is started once, by start or startWith, which picks its cipher.
 * Every read or write before that, or after close, throws ProtocolException. close resets the
 * cipher and cannot be undone.
 */
package util.cipher2;

import android.content.SharedPreferences;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import util.context.MessageBuilder;
import util.context.PacketChannel;
import util.context.ProtocolException;
import util.decoding.ByteCodec;

/**
 * The store behind a {@link PacketChannel} (made by util.sdk.core.cipher2.ChannelCreator): entries
 * of key and value bytes kept in the given preferences. A store started with a message seals its
 * values with a {@link CipherChannel} made with the store's id; one started without keeps them as
 * given ({@link SeededCipher}).
 */
public final class CipherStore implements PacketChannel {

    private final SharedPreferences prefs;
    private final String id;
    private CipherBase cipher;
    private boolean closed;

    public CipherStore(SharedPreferences prefs, String id) {
        this.prefs = prefs;
        this.id = id;
    }

    @Override
    public synchronized void storeKeyValue(byte[] keyData, byte[] valueData) throws ProtocolException {
        requireReady();
        // commit writes synchronously and reports failure, which is turned into a
        // ProtocolException rather than a silent loss.
        if (!prefs.edit().putString(ByteCodec.encode(keyData), ByteCodec.encode(cipher.encrypt(valueData))).commit()) {
            throw new ProtocolException("entry not stored");
        }
    }

    @Override
    public synchronized byte[] readBlock(byte[] keyData) throws ProtocolException {
        requireReady();
        String stored = prefs.getString(ByteCodec.encode(keyData), null);
        // A missing key gives null rather than an exception. A present value is decoded and
        // decrypted, so decryption errors propagate.
        return stored == null ? null : cipher.decrypt(ByteCodec.decode(stored));
    }

    /** The keys of the stored entries. */
    @Override
    public synchronized ArrayList<byte[]> listBlocks() throws ProtocolException {
        requireReady();
        ArrayList<byte[]> keys = new ArrayList<>();
        // Every key in the preferences is decoded, so the preferences given must hold only this
        // store's entries.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            keys.add(ByteCodec.decode(entry.getKey()));
        }
        return keys;
    }

    /** Stores the block under the next index (4 bytes, big-endian) as its key. */
    @Override
    public synchronized void appendBlock(byte[] blockdata) throws ProtocolException {
        // The key is the current entry count as a big-endian int; with 3 entries stored, the block
        // goes under 00 00 00 03.
        storeKeyValue(ByteBuffer.allocate(4).putInt(prefs.getAll().size()).array(), blockdata);
    }

    @Override
    public synchronized void start() throws ProtocolException {
        requireNew();
        CipherBase plain = new SeededCipher(id);
        // The plain cipher is initialized with no message.
        plain.init(null);
        cipher = plain;
    }

    @Override
    public synchronized void startWith(MessageBuilder builder) throws ProtocolException {
        requireNew();
        CipherBase sealing = new CipherChannel(id);
        // The cipher is assigned only after init succeeds, so a failed init leaves the store
        // unstarted and a start can be tried again.
        sealing.init(builder);
        cipher = sealing;
    }

    @Override
    public synchronized void close() {
        if (cipher != null) {
            cipher.reset();
        }
        closed = true;
    }

    @Override
    public synchronized boolean isReady() {
        return cipher != null && cipher.isReady() && !closed;
    }

    @Override
    public synchronized boolean isClosed() {
        return closed;
    }

    private void requireNew() throws ProtocolException {
        // A store runs one cipher for its lifetime, so starting twice, or starting after close, is
        // refused.
        if (cipher != null || closed) {
            throw new ProtocolException("store already started");
        }
    }

    private void requireReady() throws ProtocolException {
        if (!isReady()) {
            throw new ProtocolException("store not started");
        }
    }
}
