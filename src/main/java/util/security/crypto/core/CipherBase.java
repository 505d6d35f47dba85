/*
 * Holds the state that a buffering block cipher shares with its subclasses: the wrapped
 * BouncyCastle BlockCipher, a buffer of pending input with its fill offset, and the direction.
 * Subclasses supply init, the sizing methods, processBytes and doFinal. This class only reports
 * the block size and resets.
 */
package util.security.crypto.core;

import java.util.Arrays;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * Base of a block cipher that buffers its input until a whole block is there.
 */
public abstract class CipherBase {
    protected byte[] buffer;
    protected int bufferOffset;
    protected boolean forEncryption;
    protected BlockCipher cipher;

    protected CipherBase() {
    }

    public abstract void init(boolean forEncryption, CipherParameters cipherParameters) throws IllegalArgumentException;

    public abstract int getOutputSize(int length);

    public abstract int getUpdateOutputSize(int length);

    public abstract int processBytes(byte[] in, int inOff, int length, byte[] out, int outOff)
            throws DataLengthException, IllegalStateException;

    public abstract int doFinal(byte[] out, int outOff)
            throws DataLengthException, IllegalStateException, InvalidCipherTextException;

    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    /**
     * Clears the buffered bytes and resets the underlying cipher.
     */
    public void reset() {
        // Zeroes the pending bytes before dropping them, so no partial block stays in memory.
        // buffer and cipher must already be set, by a subclass, or reset and getBlockSize throw
        // NullPointerException.
        Arrays.fill(buffer, (byte) 0);
        bufferOffset = 0;
        cipher.reset();
    }
}
