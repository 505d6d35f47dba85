/*
 * Thin wrappers over Bouncy Castle's DESParameters. adjust rewrites the key's bytes in place to
 * odd parity, and isWeak checks the eight bytes that start at offset.
 */
package util.crypto.engine.params;

import org.bouncycastle.crypto.params.DESParameters;

/**
 * DES key rules: odd parity in each byte, and the weak and semi-weak keys.
 */
public final class KeyBytes {

    private KeyBytes() {
    }

    public static void adjust(byte[] key) {
        DESParameters.setOddParity(key);
    }

    public static boolean isWeak(byte[] key, int offset) {
        return DESParameters.isWeakKey(key, offset);
    }
}
