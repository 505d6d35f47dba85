/*
 * Holds the backend host, connect and read timeouts, and retry count and interval for the mobile
 * gateway, built and checked through the nested Builder. Builder setters reject bad values before
 * storing them, and build checks them again and hands them to a CachedValue, returned as this
 * type. Log tags, log messages and exception messages are not literals; each is produced at run
 * time by a static decode helper from a character table and an offset. Each method also steps a
 * pair of static counters, whose parity picks branches inside these methods.
 */
package com.welrotec.mfs.mwsdk.mobilegateway;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGConfigurationException;

import util.callback.dispatch.CachedValue;
import util.decoding.Logger;
import util.core.crypto.cipher.CharMath;
import util.core.crypto.cipher.PairCipher;

/**
 * MGConfiguration for the MG backend URL and connection parameters. Instances are created through {@link Builder}.
 */

public class MGConnectionConfiguration implements MGConfiguration {

    /**
     * Set in the static block from the class's simple name and used by Builder as the Log.d tag.
     */
    public static final String TAG;

    private static char[] charTable;
    /**
     * decodeString subtracts this from each looked-up table character on most paths, and divides
     * by it on one.
     */
    private static int multiplier;
    /**
     * Read only when keyFlag is false: true decodes from the text's characters, false from the
     * codes array.
     */
    private static boolean useAltDecode;
    /**
     * When true, decodeString decodes from the key's bytes and ignores text and codes.
     */
    private static boolean keyFlag;
    // counters that steer the branches below
    private static int counter = 0;
    /**
     * Each step adds a constant to one counter and stores the sum mod 128 in the other, so both
     * stay in 0..127 and the sum's parity chooses a branch.
     */
    private static int state;

    static {
        state = 1;
        // Must run before any decodeString call, since decodeString reads the four statics this
        // sets.
        initConstants();
        TAG = MGConnectionConfiguration.class.getSimpleName();
        // On first load counter is 0, so next is 55 and state becomes 55; 55 is odd, so the branch
        // below is skipped.
        int next = counter + 55;
        state = next % 128;
        if (next % 2 == 0) {
            ((MGConnectionConfiguration) null).baseHashCode();
        }
    }

    /**
     * Protected, so callers get instances from Builder.build, which returns a CachedValue as this
     * type.
     */
    protected MGConnectionConfiguration() {
    }

    @Override
    public String getConfigurationName() {
        // Logs one decoded tag and message pair, then decodes and returns the name; all three use
        // offsets near 127 built from platform calls.
        int next = counter + 69;
        state = next % 128;
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The offset is 127 plus the sign of the fraction: 1 if positive, 0 if zero, -1 if
        // negative.
        Logger.log(decodeString(null, null, 127 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), "").intern(),
                decodeString(null, null, 127 - KeyEvent.keyCodeFromString(""), "").intern());
        String name = decodeString(null, null, 127 + KeyEvent.keyCodeFromString(""), "").intern();
        next = state + 109;
        counter = next % 128;
        return name;
    }

    /**
     * Sets the table, multiplier and both flags that every decodeString path reads.
     */
    static void initConstants() {
        keyFlag = true;
        multiplier = 298;
        useAltDecode = true;
        charTable = new char[]{};
    }

    // Maps the given codes through the character table, last code first.
    private static String decodeString(String text, int[] codes, int offset, String key) {
        // Any Throwable from the decoding, checked or not, is rethrown unchanged through
        // sneakyThrow.
        try {
            byte[] keyBytes = (key != null) ? key.getBytes("") : null;
            char[] chars = null;
            if (text != null) {
                int next = state + 49;
                counter = next % 128;
                chars = text.toCharArray();
                if (next % 2 != 0) {
                    ((MGConnectionConfiguration) null).baseHashCode();
                }
            }
            // Copies the statics into locals before the loops use them.
            char[] table = charTable;
            int start = multiplier;
            // Picks one of three paths: key bytes when keyFlag is true, otherwise text characters
            // or the codes array depending on useAltDecode.
            if (!keyFlag) {
                if (useAltDecode) {
                    int count = chars.length;
                    char[] result = new char[count];
                    int i = 0;
                    while (i < count) {
                        int step = state + 7;
                        counter = step % 128;
                        if (step % 2 != 0) {
                            result[i] = (char) (table[chars[count % 0 * i] % offset] * start);
                            i += 104;
                        } else {
                            // Reads the input back to front: with count 3, i = 0 reads index 2 and
                            // i = 2 reads index 0; the offset is subtracted before indexing the
                            // table.
                            result[i] = (char) (table[chars[count - 1 - i] - offset] - start);
                            i++;
                        }
                    }
                    return new String(result);
                }
                int count = codes.length;
                char[] result = new char[count];
                for (int i = 0; i < count; i++) {
                    // Same back-to-front mapping over the int codes, without counter steps.
                    result[i] = (char) (table[codes[count - 1 - i] - offset] - start);
                }
                return new String(result);
            }
            int next = counter + 75;
            state = next % 128;
            int count = keyBytes.length;
            char[] result = new char[count];
            int i = 0;
            while (i < count) {
                int step = state + 105;
                counter = step % 128;
                if (step % 2 == 0) {
                    // Unlike the other paths, this one adds the offset to each key byte before
                    // indexing the table.
                    result[i] = (char) (table[keyBytes[count - 1 - i] + offset] - start);
                    i++;
                } else {
                    result[i] = (char) (table[keyBytes[count * i] + offset] / start);
                    i += 47;
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // sneakyThrow is declared to return RuntimeException only so this throw statement
            // compiles; the call itself already throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates without being
        // wrapped.
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }


    /**
     * Builder for the MGConnectionConfiguration. Takes the parameters as a parameter and constructs the config used to connect to the MG SDK
     */
    public static class Builder {

        /**
         * Stays null until setConnectionParameters succeeds; build throws IllegalStateException
         * while it is null.
         */
        private String host = null;
        private int connectTimeout = 10 * 1000; // default to 10 seconds
        private int readTimeout = 10 * 1000;    // default to 10 seconds
        /**
         * Zero means a failed attempt is not retried; setRetryParameters accepts 0 but not
         * negatives.
         */
        private int retryCount = 0;             // default to 0, no retry
        private int retryInterval = 10 * 1000;  // default to 10 seconds between retries

        /**
         * Read by decodeBytes as a grid whose row width is cipherMask.
         */
        private static char[] cipherTable = new char[]{};
        private static char cipherMask = 6;
        /**
         * The four keys are passed together, in this order, to PairCipher.decode by decodeChars.
         */
        private static char cipherKey1 = 30185;
        private static char cipherKey2 = 48327;
        private static char cipherKey3 = 44675;
        private static char cipherKey4 = 55885;
        // counters that steer the branches below
        private static int opState = 0;
        /**
         * Same counter scheme as the outer class: each sum mod 128 goes into the other counter.
         */
        private static int opStateNext = 1;

        /**
         * Set the host URL and socket timeout values used to access the MG SDK
         * @param host url to the MG backend
         * @param connectTimeout number of milliseconds to establish a connection
         * @param readTimeout number of millseconds for socket timeout during data read
         * @return this Builder instance
         * @throws IllegalArgumentException thrown if the host is empty or a timeout is not positive
         */
        public Builder setConnectionParameters(final String host, final int connectTimeout, final int readTimeout) throws MGConfigurationException {
            // Throws IllegalArgumentException for an empty or null host or a timeout of 0 or
            // below, checking host first.
            int next = opState + 59;
            opStateNext = next % 128;
            Logger.log(decodeBytes("", (byte) (4 - TextUtils.getTrimmedLength("")), 25 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), decodeChars("", 23 + (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
            if (TextUtils.isEmpty(host)) {
                throw new IllegalArgumentException(decodeBytes("", (byte) (26 + ExpandableListView.getPackedPositionChild(0L)), 29 - View.resolveSizeAndState(0, 0, 0)).intern());
            }

            // Logs the host only after it has passed the empty check.
            Log.d(TAG, decodeBytes("", (byte) (42 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), 16 - Color.blue(0)).intern() + host);

            // A connect timeout of 0 is rejected and 1 is accepted.
            if (connectTimeout <= 0) {
                throw new IllegalArgumentException(decodeChars("", 29 + ExpandableListView.getPackedPositionGroup(0L)).intern());
            }

            if (readTimeout <= 0) {
                throw new IllegalArgumentException(decodeChars("", 34 - TextUtils.indexOf("", "", 0, 0)).intern());
            }

            // The fields are assigned only after all three checks pass, so a call that throws
            // leaves the builder's earlier values in place.
            this.host = host;
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            next = opState + 83;
            opStateNext = next % 128;
            if (next % 2 == 0) {
                ((Builder) null).baseHashCode();
            }
            return this;
        }

        /**
         * Sets the retry parameters. If this is not set, then the default values will be used
         * @param retryCount number of times to retry failed communication attempts.
         * @param retryInterval number of milliseconds between retry attempts.
         * @return this Builder instance.
         */
        public Builder setRetryParameters(final int retryCount, final int retryInterval) {
            // Optional: if never called, build uses 0 retries and 10,000 ms between retries.
            int next = opState + 89;
            opStateNext = next % 128;
            String tag = decodeBytes("", (byte) (4 + Gravity.getAbsoluteGravity(0, 0)), 25 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern();
            Logger.log(tag, decodeBytes("", (byte) (87 + (ViewConfiguration.getMaximumFlingVelocity() >> 16)), 18 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());

            // A retryCount of 0 passes and -1 throws; the interval must be at least 1 ms.
            if (0 > retryCount) {
                throw new IllegalArgumentException(decodeBytes("", (byte) (53 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), 33 + Color.red(0)).intern());
            }

            if (0 >= retryInterval) {
                throw new IllegalArgumentException(decodeBytes("", (byte) (104 + KeyEvent.getDeadChar(0, 0)), 36 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
            }

            // As in setConnectionParameters, both fields change only after both checks pass.
            this.retryCount = retryCount;
            this.retryInterval = retryInterval;
            next = opState + 45;
            opStateNext = next % 128;
            if (next % 2 == 0) {
                int ignored = ((Object[]) null).length;
            }
            return this;
        }

        /**
         * Build method to extract the parameters from the builder and pass to the configuration
         * @return the connection configuration
         */
        public MGConnectionConfiguration build() {
            // Rechecks host and both timeouts, so build enforces them even without the setter;
            // retry values are not rechecked, since their defaults and setter already keep them in
            // range.
            int next = opStateNext + 18;
            opState = next % 128;
            String tag = decodeBytes("", (byte) (4 - View.getDefaultSize(0, 0)), 24 - TextUtils.lastIndexOf("", '0')).intern();
            byte key = (byte) (116 - (byte) KeyEvent.getModifierMetaStateMask());
            float minVolume = AudioTrack.getMinVolume();
            Logger.log(tag, decodeBytes("", key, 5 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern());
            if (null == host) {
                throw new IllegalStateException(decodeBytes("", (byte) (25 - (ViewConfiguration.getTouchSlop() >> 8)), 30 + android.os.Process.getGidForName("")).intern());
            }

            if (0 >= connectTimeout) {
                throw new IllegalArgumentException(decodeChars("", 29 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
            }

            if (0 >= readTimeout) {
                throw new IllegalArgumentException(decodeChars("", 34 + (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
            }

            // The five values go to CachedValue in this order; returning it as
            // MGConnectionConfiguration needs CachedValue to be a subtype of it.
            CachedValue configuration = new CachedValue(host, connectTimeout, readTimeout, retryCount, retryInterval);
            next = opStateNext + 93;
            opState = next % 128;
            return configuration;
        }

        // Decodes the text two characters at a time through the cipher table, which is cipherMask wide.
        private static String decodeBytes(String text, byte key, int length) {
            char[] chars = null;
            if (text != null) {
                int next = opState + 101;
                opStateNext = next % 128;
                chars = text.toCharArray();
                if (next % 2 == 0) {
                    ((Builder) null).baseHashCode();
                }
            }
            char[] table = cipherTable;
            char width = cipherMask;
            char[] result = new char[length];
            int count = length;
            // For an odd length the last character is handled alone first: with length 5, count
            // becomes 4, result[4] is chars[4] minus key, and the loop then does pairs 0-1 and
            // 2-3.
            if (count % 2 != 0) {
                int next = opStateNext + 9;
                opState = next % 128;
                if (next % 2 == 0) {
                    count--;
                    result[count] = (char) (chars[count] - key);
                } else {
                    count += 67;
                    result[count] = (char) (chars[count] << key);
                }
                next = opState + 73;
                opStateNext = next % 128;
            }
            // Lengths 0 and 1 skip the pair loop, so only the odd-length step above can fill the
            // result.
            if (count > 1) {
                for (int i = 0; i < count; i += 2) {
                    char first = chars[i];
                    char second = chars[i + 1];
                    // A pair of equal characters is not looked up in the grid; each has the key
                    // subtracted instead.
                    if (first == second) {
                        result[i] = (char) (first - key);
                        result[i + 1] = (char) (second - key);
                        continue;
                    }
                    int firstRow = CharMath.rowOf(first, width);
                    int firstColumn = CharMath.columnOf(first, width);
                    int secondRow = CharMath.rowOf(second, width);
                    int secondColumn = CharMath.columnOf(second, width);
                    if (firstColumn != secondColumn) {
                        if (firstRow == secondRow) {
                            // Same row: both columns are moved by CharMath.shift and read back
                            // from the same row.
                            int shiftedFirst = CharMath.shift(firstColumn, width);
                            int shiftedSecond = CharMath.shift(secondColumn, width);
                            result[i] = table[CharMath.cellIndex(firstRow, shiftedFirst, width)];
                            result[i + 1] = table[CharMath.cellIndex(secondRow, shiftedSecond, width)];
                        } else {
                            // Different row and column: each character takes the other's column
                            // and keeps its own row.
                            result[i] = table[CharMath.cellIndex(firstRow, secondColumn, width)];
                            result[i + 1] = table[CharMath.cellIndex(secondRow, firstColumn, width)];
                        }
                    } else {
                        // Same column: both rows are moved by CharMath.shift and the column is
                        // kept.
                        int shiftedFirst = CharMath.shift(firstRow, width);
                        int shiftedSecond = CharMath.shift(secondRow, width);
                        result[i] = table[CharMath.cellIndex(shiftedFirst, firstColumn, width)];
                        result[i + 1] = table[CharMath.cellIndex(shiftedSecond, secondColumn, width)];
                    }
                }
            }
            return new String(result);
        }

        /**
         * Returns Object's identity hash code through super.hashCode.
         */
        private int baseHashCode() {
            return super.hashCode();
        }

        // Decodes the text pair by pair with the four cipher keys and keeps the first length characters.
        private static String decodeChars(String ciphertext, int length) {
            // Decodes the whole input two characters at a time and then keeps only the first
            // length characters; with 6 input characters and length 5, three pairs are decoded and
            // the last character is dropped.
            int next = opState + 3;
            opStateNext = next % 128;
            char[] input = ciphertext != null ? ciphertext.toCharArray() : null;
            // The input must have an even length of at least length characters, or the pair reads
            // or the final String constructor throw index exceptions.
            char[] outputLocal = new char[input.length];
            int offset = 0;
            char[] pair = new char[2];
            next = opState + 73;
            opStateNext = next % 128;
            while (offset < input.length) {
                next = opState + 61;
                opStateNext = next % 128;
                pair[0] = input[offset];
                pair[1] = input[offset + 1];
                // The decoded values are read back from the same pair array, so decode works on it
                // in place.
                PairCipher.decode(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
                outputLocal[offset] = pair[0];
                outputLocal[offset + 1] = pair[1];
                offset += 2;
            }
            String decoded = new String(outputLocal, 0, length);
            next = opState + 89;
            opStateNext = next % 128;
            if (next % 2 == 0) {
                int ignored = ((Object[]) null).length;
            }
            return decoded;
        }

    }
}
