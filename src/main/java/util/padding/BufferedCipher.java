/*
 * Buffers input into a one-block array and runs whole blocks through a wrapped BlockCipher,
 * applying a Padder only in the final step. init sets the direction and resets state, processBytes
 * emits full blocks but keeps the last full block buffered, and doFinal either pads and encrypts
 * the tail or decrypts the last block and strips its padding. buffer and bufferOffset are the
 * state shared between processBytes and doFinal, so init must be called first, and doFinal calls
 * reset() on each normal return and each length error it throws. Exception messages are built at
 * run time by decodeString.
 */
package util.padding;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import util.security.crypto.core.CipherBase;

public final class BufferedCipher extends CipherBase {

    static {
        // These static values are read only by decodeString, to build the exception messages.
        BufferedCipher.shiftAmount = 0x18;
        BufferedCipher.byteTable = new byte[]{11, 102, -77, -38, -90, -42, -90, 27, 123, -84, -30, -31, -30, 22, 104, -68, -38, -78, -48, -87,
                -31, -76, 29, 108, 30, 104, -68, -46, -90, 23, 123, 26, 102, -38, -51, -1, -40, -39, -35, 43, -119, 103,
                -42, 49, -118, -124, -29, 53, -42, 39, -55, -104, -126, 53, -37, 50, 53, -36, 11, 43, -44, 37, -42, 35,
                -45, -37, 44, -47, -106, 96, -43, -103, 103, 33, -37, 41, 46, -49, 44, -34, 37, -43, -103, 101, -38, 38,
                -49, -40, -112, 126, -47, -64, 37};
        BufferedCipher.charOffset = -2064361778;
        BufferedCipher.indexOffset = -1881168141;
    }

    public BufferedCipher(final BlockCipher blockCipher, final Padder padder) {
        super();
        this.cipher = blockCipher;
        this.padder = padder;

        // The buffer holds exactly one cipher block, and bufferOffset counts how many of its bytes
        // are filled.
        buffer = new byte[blockCipher.getBlockSize()];
        bufferOffset = 0;
    }

    @Override
    public void init(final boolean forEncryption, final CipherParameters cipherParameters) throws IllegalArgumentException {
        this.forEncryption = forEncryption;

        // The direction is stored before reset() so that the reset and the getOutputSize rules see
        // the new mode.
        reset();

        // A ParametersWithRandom selects 0x3f and so takes the default branch, which unwraps it so
        // that only the inner parameters reach the block cipher; any other parameters go through
        // unchanged.
        switch (cipherParameters instanceof ParametersWithRandom ? 0x3f : 7) {
            case 7:
                cipher.init(forEncryption, cipherParameters);
                break;
            default: {
                final ParametersWithRandom wrapper = (ParametersWithRandom) cipherParameters;
                wrapper.getRandom();
                cipher.init(forEncryption, wrapper.getParameters());
                break;
            }
        }
    }

    @Override
    public int getOutputSize(final int n) {
        // For example, with 16-byte blocks, 5 buffered bytes and n = 20, n2 is 25, which is not a
        // multiple of 16, so the result rounds up to 32.
        final int n2 = n + bufferOffset;
        if (n2 % buffer.length == 0) {
            if (forEncryption) {
                // a full block of padding is added when the input ends on a block boundary
                return n2 + buffer.length;
            }
            // When decrypting, an aligned total of 32 gives 32, because padding is removed only
            // after decryption.
            return n2;
        }
        return n2 - n2 % buffer.length + buffer.length;
    }

    @Override
    public int getUpdateOutputSize(final int n) {
        final int n2 = n + bufferOffset;
        if (n2 % buffer.length == 0) {
            // The last full block stays buffered for doFinal, so an aligned 32 bytes yields 16,
            // and 0 stays 0 rather than becoming negative.
            return Math.max(0, n2 - buffer.length);
        }
        // ~-(r) equals r - 1, so this is n2 minus the remainder: with n2 = 25 and 16-byte blocks,
        // 25 - 8 - 1 = 16 bytes of whole blocks.
        return n2 - ~-(n2 % buffer.length) - 1;
    }

    @Override
    public int processBytes(final byte[] array, int n, int n2, final byte[] array2, final int n3) throws DataLengthException, IllegalStateException {
        if (n2 < 0) {
            final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            throw new IllegalArgumentException(decodeString(0x7020590d - Color.alpha(0), -26 - TextUtils.indexOf("", '0', 0),
                    (byte) (0x19 + View.MeasureSpec.getMode(0)), (short) (58 - TextUtils.indexOf("", "", 0)),
                    0x7b0ba975 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)).intern());
        }
        final int blockSize = getBlockSize();
        final int outputSize = getUpdateOutputSize(n2);
        // The output space is checked only when this call will actually emit bytes.
        if (outputSize > 0 && n3 + outputSize > array2.length) {
            throw new OutputLengthException(decodeString(0x70205930 + (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    -25 + (KeyEvent.getMaxKeyCode() >> 16),
                    (byte) (-48 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                    (short) (-6 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    0x7b0ba9a1 - Color.green(0)).intern());
        }
        int n4 = 0;
        final int gapLength = buffer.length - bufferOffset;
        // The test is strict, so input that exactly fills the buffer is kept buffered and is not
        // encrypted yet. Example: 16-byte blocks, 10 buffered bytes, n2 = 30: 6 bytes finish the
        // buffer and give 16 bytes of output, one more block gives 16 more, and the remaining 8
        // are buffered, for 32 in total.
        if (n2 > gapLength) {
            // complete the buffered block first, then process whole blocks straight from the input
            System.arraycopy(array, n, buffer, bufferOffset, gapLength);
            n4 += cipher.processBlock(buffer, 0, array2, n3);
            bufferOffset = 0;
            n2 -= gapLength;
            n += gapLength;
            // The loop stops while a full block may still remain, again leaving it for doFinal.
            while (n2 > buffer.length) {
                n4 += cipher.processBlock(array, n, array2, n3 + n4);
                n2 -= blockSize;
                n += blockSize;
            }
        }
        // Here n2 never exceeds the free space left in the buffer, so the copy fits.
        System.arraycopy(array, n, buffer, bufferOffset, n2);
        bufferOffset += n2;
        return n4;
    }

    @Override
    public int doFinal(final byte[] array, final int n) throws DataLengthException, IllegalStateException, InvalidCipherTextException {
        final int blockSize = cipher.getBlockSize();
        int n2 = 0;
        if (forEncryption) {
            // A full buffer is encrypted first, and then a whole block of pure padding follows, so
            // 16 buffered bytes give 32 bytes of output.
            if (bufferOffset == blockSize) {
                if (n + 2 * blockSize > array.length) {
                    reset();
                    final float scrollFriction = ViewConfiguration.getScrollFriction();
                    final float maxVolume = AudioTrack.getMaxVolume();
                    throw new OutputLengthException(decodeString(1881168176 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            -24 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (byte) (-49 + Long.signum(android.os.Process.getElapsedCpuTime())),
                            (short) (-6 + ((android.os.Process.getThreadPriority(0) + 20) >> 6)),
                            0x7b0ba9a0 + (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern());
                }
                n2 = cipher.processBlock(buffer, 0, array, n);
                bufferOffset = 0;
            }
            // The padder fills the buffer from bufferOffset up to the end of the block.
            padder.addPadding(buffer, bufferOffset);
            final int result = n2 + cipher.processBlock(buffer, 0, array, n + n2);
            reset();
            return result;
        }
        // Decryption needs exactly one full block held back by processBytes, so ciphertext that is
        // not block-aligned fails here.
        if (bufferOffset != blockSize) {
            reset();
            throw new DataLengthException(decodeString(1881168200 - Long.signum(android.os.Process.getElapsedCpuTime()),
                    -26 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (byte) (-45 - Color.green(0)),
                    (short) -ExpandableListView.getPackedPositionChild(0L),
                    0x7b0ba99e - TextUtils.indexOf("", "")).intern());
        }
        // The block is decrypted in place so that padCount can inspect the plaintext before
        // anything is copied out.
        n2 = cipher.processBlock(buffer, 0, buffer, 0);
        bufferOffset = 0;
        int outputLength;
        try {
            // For example, 16 decrypted bytes with a padCount of 4 copy 12 bytes to the output.
            outputLength = n2 - padder.padCount(buffer);
            System.arraycopy(buffer, 0, array, n, outputLength);
        } finally {
            // The finally clause resets the state even if padCount or the copy throws.
            reset();
        }
        return outputLength;
    }

    // Rebuilds a string from the encoded table; each character adds the next decoded table entry to the previous one.
    private static String decodeString(final int n, final int n2, final byte b, final short n3, final int n4) {
        final StringBuilder sb = new StringBuilder();
        // The second argument plus shiftAmount gives the character count; the special value -1
        // instead reads that count from the table.
        int n5 = n2 + BufferedCipher.shiftAmount;
        final boolean b7 = n5 == -1;
        if (b7) {
            if (BufferedCipher.byteTable != null) {
                n5 = (byte) (BufferedCipher.byteTable[n + BufferedCipher.indexOffset] + BufferedCipher.shiftAmount);
            } else {
                n5 = (short) (BufferedCipher.shortTable[n + BufferedCipher.indexOffset] + BufferedCipher.shiftAmount);
            }
        }
        if (n5 > 0) {
            // The table is read backwards from this index, and each later character adds the
            // entry, shifted by n3 and XORed with b, to the previous character.
            int n6 = n + n5 - 2 + BufferedCipher.indexOffset;
            if (b7) {
                ++n6;
            }
            char c = (char) (n4 + BufferedCipher.charOffset);
            sb.append(c);
            int n7 = 1;
            while (n7 < n5) {
                if (BufferedCipher.byteTable != null) {
                    c += (char) ((byte) (BufferedCipher.byteTable[n6--] + n3) ^ b);
                } else {
                    c += (char) ((short) (BufferedCipher.shortTable[n6--] + n3) ^ b);
                }
                sb.append(c);
                ++n7;
            }
        }
        return sb.toString();
    }

    /**
     * shiftAmount adjusts both the count argument and the table entries in decodeString.
     */
    private static int shiftAmount;
    private static byte[] byteTable;
    private static int charOffset;
    /**
     * indexOffset is added to the first argument of decodeString to turn it into a table index.
     */
    private static int indexOffset;
    private static short[] shortTable;
    /**
     * padder adds padding when encrypting and measures it when decrypting, and is used only in
     * doFinal.
     */
    Padder padder;
}
