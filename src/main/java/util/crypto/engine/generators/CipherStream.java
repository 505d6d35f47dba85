/*
 * Produces a byte stream one block at a time from a keyed Sink: init keys the sink and stores the
 * iv, a second key, the counter width and a length limit, and read hands out bytes from the
 * current block. read calls flushBlock whenever the position reaches a block boundary. flushBlock
 * writes the previous block (or the second key for the first block), an optional big-endian block
 * counter and the iv into the sink, then flushes the sink's output into block. position and block
 * are the state read and flushBlock share, and init must run before read because it sets iv, seed
 * and limit.
 */
package util.crypto.engine.generators;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.KeyParameter;

import util.crypto.engine.core.Sink;
import util.crypto.engine.params.CipherSpec;

public final class CipherStream {

    /**
     * Integer.MAX_VALUE as a BigInteger, the cap init applies so the computed limit still fits in
     * an int.
     */
    private static final BigInteger INT_LIMIT;
    private static final BigInteger TWO;
    private final Sink sink;
    /**
     * Read from the sink once in the constructor; it sizes block and decides where read crosses
     * into a new block.
     */
    private final int blockSize;
    private byte[] iv;
    /**
     * Exclusive bound: a read is accepted only while position plus its length stays below this.
     */
    private int limit;
    /**
     * Holds bits / 8 bytes; when the counter is in use, flushBlock accepts only lengths 1 to 4 and
     * throws for any other.
     */
    private byte[] counterBytes;
    /**
     * Written into the sink instead of the previous block when the block at position 0 is
     * produced.
     */
    private byte[] seed;
    /**
     * Copied from isEncrypt; when true, each block's sink input includes the counter between the
     * chaining value and the iv.
     */
    private boolean useCounter;
    /**
     * Bytes handed out since init; position % blockSize is the offset inside block where the next
     * read starts.
     */
    private int position;
    /**
     * The most recent block; read copies out of it and flushBlock feeds it back in as the chaining
     * value for the next block.
     */
    private byte[] block;
    private static int shift;
    private static int mixCounter = 0;
    private static int mixResult;

    static {
        mixResult = 1;
        // Runs before any decode call, so shift is already set when a message is built.
        initShift();
        INT_LIMIT = BigInteger.valueOf(2147483647L);
        TWO = BigInteger.valueOf(2L);
        int counter = mixCounter;
        int next = (counter ^ 0x31) + ((counter & 0x31) << 1);
        mixResult = next % 128;
        switch (next % 2 == 0 ? 22 : 26) {
            case 26:
                break;
            default:
                int fault = 92 / 0;
                break;
        }
    }

    /**
     * block is allocated at the sink's size here but holds no output until the first flushBlock.
     */
    public CipherStream(Sink sink) {
        this.sink = sink;
        this.blockSize = sink.blockSize();
        this.block = new byte[blockSize];
    }

    /**
     * Keys the sink with the first key and resets the stream to position 0; anything other than a
     * CipherSpec is rejected before any field changes, so a failed call leaves the earlier state
     * as it was.
     */
    public void init(CipherParameters cipherParams) {
        int zero = 2 % 2;
        int counter = mixCounter - ~-(-53) - 1;
        mixResult = counter % 128;
        checked: {
            switch (counter % 2 == 0 ? 1 : 0) {
                case 1: {
                    boolean matches = cipherParams instanceof CipherSpec;
                    ((CipherStream) null).hashCode();
                    if (!matches) {
                        break;
                    }
                    break checked;
                }
                default:
                    if (!(cipherParams instanceof CipherSpec)) {
                        break;
                    }
                    break checked;
            }
            int offset = 237 - ~Drawable.resolveOpacity(0, 0) - 1;
            int rotationBase = ViewConfiguration.getPressedStateDuration() >> 16;
            int lengthBase = ViewConfiguration.getPressedStateDuration() >> 16;
            throw new IllegalArgumentException(decode("",
                    offset, (0xf ^ -rotationBase) + ((0xf & -rotationBase) << 1),
                    (0x1d & -lengthBase) + (0x1d | -lengthBase), false).intern());
        }
        CipherSpec cipherSpec = (CipherSpec) cipherParams;
        // Only the first key keys the sink; the second key from getKey2 is used only as chaining
        // input for the first block.
        this.sink.write(new KeyParameter(cipherSpec.getKey()));
        this.iv = cipherSpec.getIv();
        int bits = cipherSpec.getBits();
        // Counter width in bytes, e.g. bits 32 gives 4 bytes; a bits value that is not a multiple
        // of 8 is truncated by the division.
        this.counterBytes = new byte[bits / 8];
        if (cipherSpec.isEncrypt()) {
            int round = mixCounter + 37;
            mixResult = round % 128;
            int value;
            // The counter can take 2^bits values and each covers one block, so limit is 2^bits *
            // blockSize, clamped to the int maximum: bits 8 with blockSize 16 gives 4096, bits 32
            // gives 2^36 and is clamped.
            BigInteger max = TWO.pow(bits).multiply(BigInteger.valueOf(blockSize));
            if (max.compareTo(INT_LIMIT) == 1) {
                value = Integer.MAX_VALUE;
            } else {
                value = max.intValue();
                int step = mixResult + 3;
                mixCounter = step % 128;
                if (step % 2 != 0) {
                }
            }
            this.limit = value;
            int after = mixResult - ~-(-121) - 1;
            mixCounter = after % 128;
        } else {
            // With no counter written the only bound is the int range.
            this.limit = Integer.MAX_VALUE;
            int round = mixCounter + 49;
            mixResult = round % 128;
        }
        this.seed = cipherSpec.getKey2();
        this.useCounter = cipherSpec.isEncrypt();
        // A reset position means the next read starts a fresh block from seed.
        this.position = 0;
    }

    /**
     * Copies i2 bytes of the stream into bArr from index i and advances position by i2; it throws
     * DataLengthException if position + i2 overflows or reaches limit.
     */
    public int read(byte[] bArr, int i, int i2) throws DataLengthException, IllegalArgumentException {
        int zero = 2 % 2;
        int counter = mixCounter;
        int next = (counter & 0x31) + (counter | 0x31);
        mixResult = next % 128;
        if (next % 2 == 0) {
        }
        int current = this.position;
        int negated = -i2;
        // total is position + i2, so a negative result means the sum overflowed the int range and
        // the read is refused.
        int total = (current ^ -negated) + ((current & -negated) << 1);
        if (total >= 0) {
            int round = mixCounter - ~25 - 1;
            mixResult = round % 128;
            boolean withinLimit;
            if (round % 2 == 0) {
                int max = this.limit;
                ((CipherStream) null).hashCode();
                withinLimit = total < max;
            } else {
                withinLimit = total < this.limit;
            }
            if (withinLimit) {
                // At a boundary, including position 0 right after init, a new block is produced
                // first; even a read of zero bytes at a boundary produces one.
                if (this.position % blockSize == 0) {
                    int step = mixResult;
                    int delta = -81;
                    int mixed = (step ^ -delta) + ((step & -delta) << 1);
                    mixCounter = mixed % 128;
                    if (mixed % 2 != 0) {
                    }
                    flushBlock();
                }
                // copy the rest of the current block, then whole new blocks as needed
                int remaining = i2;
                int blockOffset = this.position % blockSize;
                int available = blockSize;
                int used = this.position % blockSize;
                // count is min(blockSize - position % blockSize, i2): with blockSize 16, position
                // 10 and i2 40 it copies 6 bytes, leaving 34.
                int count = Math.min(((available | -used) << 1) - (available ^ -used), remaining);
                System.arraycopy(this.block, blockOffset, bArr, i, count);
                int before = this.position;
                this.position = (before ^ count) + ((before & count) << 1);
                int negCount = -count;
                int left = (remaining ^ negCount) + ((remaining & negCount) << 1);
                int outOffset = ((i | count) << 1) - (i ^ count);
                // Each pass produces a new block and copies up to one block from its start;
                // continuing the example, 34 bytes take blocks of 16, 16 and 2, ending at position
                // 50, so the next read resumes at offset 2 of the last block.
                while (left > 0) {
                    int step = mixCounter - ~41 - 1;
                    mixResult = step % 128;
                    if (step % 2 == 0) {
                    }
                    flushBlock();
                    int chunk = Math.min(blockSize, left);
                    System.arraycopy(this.block, 0, bArr, outOffset, chunk);
                    this.position = this.position - ~-(-chunk) - 1;
                    left = (left ^ -chunk) + ((left & -chunk) << 1);
                    int negChunk = -chunk;
                    outOffset = (outOffset & -negChunk) + (outOffset | -negChunk);
                    int after = mixCounter - ~47 - 1;
                    mixResult = after % 128;
                    if (after % 2 == 0) {
                    }
                    int zeroStep = 2 % 2;
                }
                int done = mixCounter + 107;
                mixResult = done % 128;
                if (done % 2 == 0) {
                }
                // On success the return value is always the requested length.
                return i2;
            }
        }
        // The message embeds the current limit between two decoded text parts.
        StringBuilder builder = new StringBuilder();
        int deadChar = -KeyEvent.getDeadChar(0, 0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int timeoutSign = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        StringBuilder message = builder.append(decode("",
                ((0xe3 | deadChar) << 1) - (0xe3 ^ deadChar), (0x12 & -timeoutSign) + (0x12 | -timeoutSign),
                37 - ~-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1, false).intern())
                .append(this.limit);
        int measuredSize = -View.MeasureSpec.getSize(0);
        int capsLength = 5 - TextUtils.getCapsMode("", 0, 0);
        int repeatShift = -(ViewConfiguration.getKeyRepeatDelay() >> 16);
        throw new DataLengthException(message.append(decode("", (0xed ^ measuredSize) + ((0xed & measuredSize) << 1),
                capsLength, (6 ^ repeatShift) + ((6 & repeatShift) << 1), true).intern()).toString());
    }

    // feeds the chaining value, the optional counter and the iv into the sink, then takes the next block
    private void flushBlock() {
        int zero = 2 % 2;
        int counter = mixCounter - ~73 - 1;
        mixResult = counter % 128;
        if (counter % 2 == 0) {
        }
        // position is 0 only for the first block after init, so every later block chains on the
        // previous output.
        if (this.position == 0) {
            this.sink.write(this.seed, 0, this.seed.length);
        } else {
            this.sink.write(this.block, 0, this.block.length);
        }
        if (this.useCounter) {
            int round = mixResult + 19;
            mixCounter = round % 128;
            int index;
            if (round % 2 != 0) {
                index = this.position >>> blockSize >> 0;
            } else {
                // The counter is the 1-based number of the block being produced: position 32 with
                // blockSize 16 gives 3.
                int quotient = this.position / blockSize;
                int minusOne = -1;
                index = ((quotient | -minusOne) << 1) - (quotient ^ -minusOne);
            }
            // The cases fall through so the low counterBytes.length bytes of index are written
            // big-endian: index 3 with 4 bytes gives 00 00 00 03, with 2 bytes 00 03.
            switch (this.counterBytes.length) {
                case 4: {
                    this.counterBytes[0] = (byte) (index >>> 24);
                    int current = mixCounter;
                    int delta = -17;
                    int mixed = (current ^ -delta) + ((current & -delta) << 1);
                    mixResult = mixed % 128;
                    if (mixed % 2 == 0) {
                    }
                    int zeroStep = 2 % 2;
                }
                // fall through
                case 3: {
                    byte[] target = this.counterBytes;
                    int size = this.counterBytes.length;
                    // The index expression equals size - 3, the third byte from the end.
                    target[((size | -3) << 1) - (size ^ -3)] = (byte) (index >>> 16);
                }
                // fall through
                case 2: {
                    byte[] target = this.counterBytes;
                    int size = this.counterBytes.length;
                    int back = -2;
                    // The index expression equals size - 2.
                    target[((size | back) << 1) - (size ^ back)] = (byte) (index >>> 8);
                }
                // fall through
                case 1:
                    this.counterBytes[this.counterBytes.length - 1] = (byte) index;
                    break;
                default: {
                    char mirror = AndroidCharacter.getMirror('0');
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
                    int alphaShift = -Color.alpha(0);
                    throw new IllegalStateException(decode("",
                            ((0xbe | mirror) << 1) - (0xbe ^ mirror), (0x1a & -frictionSign) + (0x1a | -frictionSign),
                            (0x1d & -alphaShift) + (0x1d | -alphaShift), true).intern());
                }
            }
            int current = mixResult;
            int delta = -115;
            int mixed = ((current | -delta) << 1) - (current ^ -delta);
            mixCounter = mixed % 128;
            if (mixed % 2 != 0) {
                int none = 4 - 3;
            } else {
                int none = 2 % 2;
            }
            this.sink.write(this.counterBytes, 0, this.counterBytes.length);
        }
        // The iv goes in last for every block, after the chaining value and any counter.
        this.sink.write(this.iv, 0, this.iv.length);
        // The sink's output overwrites block from offset 0, and read copies from there.
        this.sink.flush(this.block, 0);
        int last = mixCounter - ~-(-73) - 1;
        mixResult = last % 128;
        if (last % 2 == 0) {
        }
    }

    /**
     * Builds a string of length chars: each is offset plus the matching char of text minus shift,
     * then the array is rotated left by rotation places and, if reverse is set, reversed.
     */
    private static String decode(String text, int offset, int rotation, int length, boolean reverse) {
        char[] chars = null;
        int zero = 2 % 2;
        if (text != null) {
            chars = text.toCharArray();
        }
        char[] out = new char[length];
        int index = 0;
        int round = mixCounter + 115;
        mixResult = round % 128;
        if (round % 2 == 0) {
        }
        int zeroLoop = 2 % 2;
        for (; index < length; index++) {
            out[index] = (char) (offset + chars[index]);
            out[index] -= shift;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(out, 0, copy, 0, length);
            // Left rotation: for "abcde" and rotation 2 the first two chars move to the end,
            // giving "cdeab".
            System.arraycopy(copy, 0, out, length - rotation, rotation);
            System.arraycopy(copy, rotation, out, 0, length - rotation);
            int step = mixCounter + 53;
            mixResult = step % 128;
            if (step % 2 == 0) {
                int none = 3 - 3;
            } else {
                int none = 2 % 2;
            }
        }
        if (reverse) {
            char[] reversed = new char[length];
            int zeroReverse = 2 % 2;
            for (int i = 0; i < length; i++) {
                reversed[i] = out[length - i - 1];
            }
            out = reversed;
        }
        return new String(out);
    }

    static void initShift() {
        shift = 140;
    }
}
