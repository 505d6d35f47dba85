/*
 * Resolves integer settings by reading text values through ConfigReader under keys built by
 * decode, then parsing them with Integer.parseInt. resolveCount falls back to 5 and resolveTimeout
 * falls back to 10000 when parseValue finds no value. Each public method and decode updates the
 * shared static opState and opCounter fields, reducing them modulo 128, and the parity of those
 * updates picks branches. decode depends on keyChars and keySeed, so initKeys must run first,
 * which the static initializer does.
 */
package util.secure.prefs;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;

public class StringDecoder {

    /**
     * Simple class name, used as the log tag in parseValue.
     */
    private static final String TAG;
    private static char keyChars[];
    private static long keySeed;

    // State counters mixed into the control flow.
    private static int opState;
    private static int opCounter;

    static {
        opState = 0;
        opCounter = 1;
        // Runs first so that the key fields are set before any later decode call.
        initKeys();
        TAG = StringDecoder.class.getSimpleName();
        int state = opCounter;
        // (a & b) + (a | b) equals a + b, so this is opCounter + 49; with opCounter 1 that gives
        // 50, so opState becomes 50 and the even value skips the branch.
        int next = (state & 49) + (state | 49);
        opState = next % 128;
        if (next % 2 != 0) {
            // Always throws ArithmeticException.
            int unused = 29 / 0;
        }
    }

    public static int resolveCount() {
        int state = opState;
        // Same identity as in the static block: opState + 0x29.
        int next = (state & 0x29) + (state | 0x29);
        opCounter = next % 128;
        Integer valueTwo;
        if (next % 2 != 0) {
            int positionType = ExpandableListView.getPackedPositionType(0L);
            float minVolume = AudioTrack.getMinVolume();
            // 26 plus the sign of minVolume, which is -1, 0 or 1.
            int length = 26 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int size = View.resolveSize(0, 0);
            valueTwo = parseValue(decode(positionType, length,
                    (char) (((0xd391 | size) << 1) - (0xd391 ^ size))).intern());
        } else {
            int positionType = ExpandableListView.getPackedPositionType(0L);
            float minVolume = AudioTrack.getMinVolume();
            int length = 17 << (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1);
            int size = View.resolveSize(0, 1);
            valueTwo = parseValue(decode(positionType, length,
                    (char) ((0xd391 ^ -size) + ((0xd391 & -size) << 1))).intern());
        }
        // parseValue returns null when the read text is empty, so the count defaults to 5.
        if (valueTwo == null) {
            int fallbackState = opState;
            int fallbackNext = (fallbackState & 0x35) + (fallbackState | 0x35);
            opCounter = fallbackNext % 128;
            if (fallbackNext % 2 == 0) {
                // Always throws ArithmeticException.
                int unused = 0 / 0;
            }
            return 5;
        }
        int foundState = opState + 19;
        opCounter = foundState % 128;
        int result = valueTwo;
        int counter = opCounter;
        // Equals counter + 0x15.
        int mixed = (counter ^ 0x15) + ((counter & 0x15) << 1);
        opState = mixed % 128;
        if (mixed % 2 != 0) {
            // Always throws NullPointerException.
            int unusedLength = ((Object[]) null).length;
        }
        return result;
    }

    public static int resolveTimeout() {
        int next = opState + 93;
        opCounter = next % 128;
        int start = 26 - View.resolveSize(0, 0);
        // -~y is y + 1, so this works out to 29 plus combineMeasuredStates(0, 0).
        int length = 29 - ~-(-View.combineMeasuredStates(0, 0)) - 1;
        int slop = -(ViewConfiguration.getEdgeSlop() >> 16);
        Integer value = parseValue(decode(start, length,
                (char) (((0x3cef | -slop) << 1) - (0x3cef ^ -slop))).intern());
        if (value == null) {
            int state = opState;
            // Equals opState + 119.
            int missing = ((state | 119) << 1) - (state ^ 119);
            opCounter = missing % 128;
            return 10000;
        }
        int found = opCounter + 87;
        opState = found % 128;
        return value;
    }

    public static Integer parseValue(String value) {
        int next = opCounter + 123;
        opState = next % 128;
        int offsetShift = ViewConfiguration.getTapTimeout() >> 16;
        int lengthShift = -(ViewConfiguration.getKeyRepeatDelay() >> 16);
        // The key offset is 0x37 plus the tap-timeout shift, and the length is 0x10 plus
        // getKeyRepeatDelay() >> 16.
        String raw = ConfigReader.read(decode((0x37 ^ offsetShift) + ((0x37 & offsetShift) << 1),
                ((0x10 | -lengthShift) << 1) - (0x10 ^ -lengthShift),
                (char) View.resolveSizeAndState(0, 0, 0)).intern(), value);
        // TextUtils.isEmpty is true for both null and empty text, and the null returned here is
        // what makes the callers use their defaults.
        if (TextUtils.isEmpty(raw)) {
            // -~81 - 1 is +81, so this is opCounter + 81.
            int missing = opCounter - ~81 - 1;
            opState = missing % 128;
            if (missing % 2 != 0) {
                // Always throws ArithmeticException.
                int unused = 66 / 0;
            }
            return null;
        }
        int found = opCounter - ~23 - 1;
        opState = found % 128;
        String tag = TAG;
        long nanos = SystemClock.elapsedRealtimeNanos();
        // 72 minus the sign of the elapsed nanoseconds.
        int start = 72 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1);
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int degreesSign = -(degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // Logs the key and its parsed value using a decoded format string before returning.
        Logger.log(tag, String.format(decode(start, (0x18 & -degreesSign) + (0x18 | -degreesSign),
                        (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern(),
                value, Integer.valueOf(Integer.parseInt(raw))));
        // Integer.parseInt throws NumberFormatException for non-numeric text, and that exception
        // reaches the callers, since neither resolve method catches it.
        return Integer.parseInt(raw);
    }

    /**
     * Builds len chars from keyChars starting at startIdx, so startIdx + len must not exceed
     * keyChars.length.
     */
    private static String decode(int startIdx, int len, char seed) {
        char data[] = new char[len];
        for (int i = 0; i < len; ++i) {
            // opCounter does not change inside the loop, so every iteration writes the same
            // opState.
            int step = opCounter + 117;
            opState = step % 128;
            // The long product i * keySeed is XORed in and then cast to char, which keeps only its
            // low 16 bits.
            data[i] = (char) (int) (StringDecoder.keyChars[startIdx + i]
                    ^ i * StringDecoder.keySeed
                    ^ seed);
        }
        String result = new String(data);
        int step = opCounter + 101;
        opState = step % 128;
        return result;
    }

    /**
     * Sets keySeed and keyChars, which decode reads on every call.
     */
    static void initKeys() {
        StringDecoder.keySeed = 3189190010987110521L;
        StringDecoder.keyChars = new char[]{};
    }

}
