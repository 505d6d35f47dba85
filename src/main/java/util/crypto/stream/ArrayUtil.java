/*
 * Delegates to System.arraycopy, so overlapping ranges copy correctly and out-of-range offsets
 * throw IndexOutOfBoundsException.
 */
package util.crypto.stream;

/**
 * Array copies for CipherStream.
 */
final class ArrayUtil {

    private ArrayUtil() {
    }

    static void copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
        System.arraycopy(src, srcOffset, dst, dstOffset, length);
    }
}
