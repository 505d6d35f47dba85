/*
 * Block padding contract with two required methods and two default aliases that forward to them.
 */
package util.padding;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * Block padding that BufferedCipher applies to its last block.
 */
public interface Padder {
    /**
     * Pads the block from offset to its end and returns the number of bytes added.
     */
    int fill(byte[] buf, int offset);

    /**
     * Returns the number of pad bytes at the end of the given block.
     */
    int checkPadding(byte[] buf) throws InvalidCipherTextException;

    /**
     * Forwards to fill, so an implementation needs only fill and checkPadding.
     */
    default int addPadding(byte[] buf, int offset) {
        return fill(buf, offset);
    }

    /**
     * Forwards to checkPadding and passes on its InvalidCipherTextException unchanged.
     */
    default int padCount(byte[] buf) throws InvalidCipherTextException {
        return checkPadding(buf);
    }
}
