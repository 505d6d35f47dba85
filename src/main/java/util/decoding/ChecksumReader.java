/*
 * Computes an int from the encoding of a zeroed 16-byte block. computeChecksum passes the block to
 * ApduCodec.Encoder.encode, copies the first two encoded bytes into a prefix and folds them into
 * one int, logging each stage through Logger with messages built by decode. The static counter and
 * index fields are shared step counters whose parity picks the branch taken in decode and in each
 * loop. The static initializer must set seed before decode can run.
 */
package util.decoding;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.bridge.ApduCodec;

import java.util.Arrays;

public class ChecksumReader {
    /**
     * Tag passed to every Logger.log call in this class.
     */
    private static final String className;
    // step counters that select between code paths
    private static int counter = 0;
    private static int index;
    /**
     * Mask XORed into each character on decode's even-step path; only initSeed assigns it.
     */
    private static long seed;

    static void initSeed() {
        seed = 922921895614617866L;
    }

    /**
     * On an even step, each character is XORed with pos * key and with seed. On an odd step, it
     * becomes (char ^ pos / key) % seed and the position jumps 18 ahead.
     */
    private static String decode(String str, int key) {
        int step = counter + 85;
        index = step % 128;
        char[] array = null;
        if (str != null) {
            int arrayStep = index + 17;
            counter = arrayStep % 128;
            array = str.toCharArray();
            if (arrayStep % 2 != 0) {
                int unused = 72 / 0;
            }
        }
        char[] decoded = new char[array.length];
        int loopStep = counter + 31;
        index = loopStep % 128;
        int pos = 0;
        while (pos < array.length) {
            int charStep = index + 27;
            counter = charStep % 128;
            if (charStep % 2 != 0) {
                decoded[pos] = (char) (int) ((array[pos] ^ pos / key) % seed);
                pos += 18;
                continue;
            }
            decoded[pos] = (char) (int) (array[pos] ^ pos * key ^ seed);
            pos++;
        }
        return new String(decoded);
    }

    static {
        // Sets seed before className, so decode already has its mask when computeChecksum first
        // logs.
        counter = 0;
        index = 1;
        initSeed();
        className = ChecksumReader.class.getName();
        int step = index + 125;
        counter = step % 128;
        if (step % 2 != 0) {
            int unused = 6 / 0;
        }
    }

    /**
     * Builds a value from the first two bytes encoded from a zeroed block.
     */
    public static int computeChecksum() {
        int checksum = 0;
        byte[] input = new byte[16];
        // MeasureSpec.getSize(0) is 0, and (a & b) + (a | b) equals a + b, so decode gets the key
        // 0x8159.
        int measuredSize = -View.MeasureSpec.getSize(0);
        Logger.log(className, decode("", (0x8159 & measuredSize) + (0x8159 | measuredSize)).intern());
        try {
            byte[] encode = ApduCodec.Encoder.encode(input);
            float complexToFloat = TypedValue.complexToFloat(0);
            int floatSign = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
            Logger.log(className, new StringBuilder().append(decode("",
                    ((0x14b1 | -floatSign) << 1) - (0x14b1 ^ -floatSign)).intern()).append(Arrays.toString(encode)).toString());
            // Only the first two encoded bytes are used, so encode must return at least two.
            byte[] prefix = new byte[2];
            int pos = 0;
            while (pos < 2) {
                prefix[pos] = encode[pos];
                long uptimeMillis = SystemClock.uptimeMillis();
                int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
                Logger.log(className, new StringBuilder().append(decode("",
                        ((0x6086 | -uptimeSign) << 1) - (0x6086 ^ -uptimeSign)).intern()).append(prefix[pos]).toString());
                // (pos & 1) + (pos | 1) takes 0 to 1 and 1 to 2, so each prefix byte is copied
                // once.
                pos = (pos & 1) + (pos | 1);
                int step = index + 123;
                counter = step % 128;
            }
            // Equals counter + 43 by the same identity.
            int step = (counter & 0x2b) + (counter | 0x2b);
            index = step % 128;
            int bytePos = 0;
            while (bytePos < 2) {
                int byteStep = index + 21;
                counter = byteStep % 128;
                byte b = prefix[bytePos];
                if (byteStep % 2 == 0) {
                    // ((x | y) << 1) - (x ^ y) equals x + y, so b is appended as an unsigned byte.
                    // For a prefix of 0x12, 0x34, checksum goes from 0x12 to 0x1200 + 0x34 =
                    // 0x1234.
                    int shifted = checksum << 8;
                    int negated = -(b & 0xff);
                    checksum = ((shifted | -negated) << 1) - (shifted ^ -negated);
                    bytePos++;
                } else {
                    checksum = (checksum >>> 95) * (~(b & 0x1de) & (b | 0x1de));
                    int moved = ((bytePos | 0xffffffb4) << 1) - (bytePos ^ 0xffffffb4);
                    bytePos = (moved ^ 127) + ((moved & 127) << 1);
                }
            }
            int endStep = counter + 111;
            index = endStep % 128;
        } catch (InternalComponentException e) {
            // When encode throws InternalComponentException, its message is logged and checksum
            // keeps its initial 0, which is then logged and returned.
            Logger.log(className, decode("", 34841 + KeyEvent.getDeadChar(0, 0)).intern() + e.getMessage());
        }
        int cacheBits = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
        Logger.log(className, new StringBuilder().append(decode("",
                (0xc41 & -cacheBits) + (0xc41 | -cacheBits)).intern()).append(checksum).toString());
        return checksum;
    }
}
