package util.storage.keys;

import javax.crypto.spec.SecretKeySpec;

public final class SecureKey extends SecretKeySpec {
    private static final long serialVersionUID = 7155901954517287060L;
    private final byte[] keyBytes;
    /**
     * Clears only this class's copy; the copy held by the superclass is not touched.
     */
    public void wipe() { util.codec2.ByteArrayUtils.clearBytes(keyBytes); }

    /**
     * Creates a key from the given bytes, keeping a private copy of them.
     *
     * @param keyBytes the byte array holding the key value
     * @param algorithm the name of the key algorithm
     * @param erase whether to clear the given array after copying it
     */
    public SecureKey(final byte[] keyBytes, final String algorithm, boolean erase) {
        super(keyBytes, algorithm);
        // Keeps its own clone, so clearing the caller's array when erase is set leaves this copy
        // intact.
        this.keyBytes = keyBytes.clone();
        if(erase) {
            util.codec2.ByteArrayUtils.clearBytes(keyBytes);
        }
    }

    @Override
    public byte[] getEncoded() {
        // Returns a clone so callers cannot change the stored bytes.
        byte[] bytes = keyBytes.clone();
        return bytes;
    }
}
