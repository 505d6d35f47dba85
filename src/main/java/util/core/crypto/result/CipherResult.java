/*
 * Holds derived key bytes. getBytes returns a new copy on each call, but the constructor keeps the
 * caller's array as given.
 */
package util.core.crypto.result;

/**
 * Key bytes that BufferedCipher derived.
 */
public final class CipherResult {
    private final byte[] bytes;

    public CipherResult(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }
}
