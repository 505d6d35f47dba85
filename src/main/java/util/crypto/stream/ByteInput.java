/*
 * The key is copied once, on construction. bytes() returns that internal copy itself, not a fresh
 * clone.
 */
package util.crypto.stream;

/**
 * A key given as its bytes.
 */
final class ByteInput implements CipherInput {
    private final byte[] bytes;

    ByteInput(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    byte[] bytes() {
        return bytes;
    }
}
