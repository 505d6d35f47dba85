package util.sdk.core.cipher2;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.cipher2.ConfigRegistry;
import util.cipher2.EncodedMap;
import util.context.MessageBuilder;
import util.context.PacketChannel;
import util.context.ProtocolException;
import util.context.RuntimeConfig;
import util.decoding.ByteCodec;

/**
 * Creates the {@link PacketChannel} that {@link util.context.ChannelFactory} opens: a store of
 * entries (key and value bytes) kept in the app's private preferences named by the channel's id.
 * A channel started with a message ({@link EncodedMap}) seals each value with AES/GCM under the
 * SHA-256 digest of the message's key material; one started without keeps its values as given.
 */
public final class ChannelCreator {

    public PacketChannel create(RuntimeConfig config, String cid) throws ProtocolException {
        if (cid == null || cid.isEmpty()) {
            throw new ProtocolException("no channel id");
        }
        Context context = config.getContext();
        if (context == null) {
            throw new ProtocolException("no context");
        }
        return new PrefsChannel(context.getSharedPreferences(cid, Context.MODE_PRIVATE));
    }

    private static final class PrefsChannel implements PacketChannel {

        private static final String CIPHER = "AES/GCM/NoPadding";
        private static final int IV_LENGTH = 12;

        private final SharedPreferences prefs;
        private SecretKeySpec key;
        private boolean ready;
        private boolean closed;

        PrefsChannel(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public synchronized void storeKeyValue(byte[] keyData, byte[] valueData) throws ProtocolException {
            requireReady();
            if (!prefs.edit().putString(ByteCodec.encode(keyData), ByteCodec.encode(seal(valueData))).commit()) {
                throw new ProtocolException("entry not stored");
            }
        }

        @Override
        public synchronized byte[] readBlock(byte[] keyData) throws ProtocolException {
            requireReady();
            String stored = prefs.getString(ByteCodec.encode(keyData), null);
            return stored == null ? null : open(ByteCodec.decode(stored));
        }

        @Override
        public synchronized ArrayList<byte[]> listBlocks() throws ProtocolException {
            requireReady();
            ArrayList<byte[]> keys = new ArrayList<>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                keys.add(ByteCodec.decode(entry.getKey()));
            }
            return keys;
        }

        // An appended block is stored under the next index (4 bytes, big-endian) as its key.
        @Override
        public synchronized void appendBlock(byte[] blockdata) throws ProtocolException {
            storeKeyValue(ByteBuffer.allocate(4).putInt(prefs.getAll().size()).array(), blockdata);
        }

        @Override
        public synchronized void start() throws ProtocolException {
            requireNew();
            ready = true;
        }

        @Override
        public synchronized void startWith(MessageBuilder builder) throws ProtocolException {
            requireNew();
            if (!(builder instanceof EncodedMap)) {
                throw new ProtocolException("not a channel message", 10901);
            }
            byte[] material = ((EncodedMap) builder).getValue();
            if (material == null || material.length == 0) {
                throw new ProtocolException("no key material");
            }
            try {
                key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(material), "AES");
            } catch (GeneralSecurityException e) {
                throw new ProtocolException(e.toString());
            }
            ready = true;
        }

        @Override
        public synchronized void close() {
            closed = true;
            key = null;
        }

        @Override
        public synchronized boolean isReady() {
            return ready && !closed;
        }

        @Override
        public synchronized boolean isClosed() {
            return closed;
        }

        private void requireNew() throws ProtocolException {
            if (ready || closed) {
                throw new ProtocolException("channel already started");
            }
        }

        private void requireReady() throws ProtocolException {
            if (!isReady()) {
                throw new ProtocolException("channel not started");
            }
        }

        private byte[] seal(byte[] value) throws ProtocolException {
            if (key == null) {
                return value;
            }
            try {
                byte[] iv = new byte[IV_LENGTH];
                ConfigRegistry.getInstance().nextBytes(iv);
                Cipher cipher = Cipher.getInstance(CIPHER);
                cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                byte[] sealed = cipher.doFinal(value);
                return ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array();
            } catch (GeneralSecurityException e) {
                throw new ProtocolException(e.toString());
            }
        }

        private byte[] open(byte[] stored) throws ProtocolException {
            if (key == null) {
                return stored;
            }
            try {
                Cipher cipher = Cipher.getInstance(CIPHER);
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, stored, 0, IV_LENGTH));
                return cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new ProtocolException(e.toString());
            }
        }
    }
}
