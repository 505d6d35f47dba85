/*
 * A Transformer whose apply ignores its input and returns null. Its real work is logging strings
 * rebuilt from a static delta table and setting the enabled flag of util.decoding.StringDecoder.
 * The static block runs initTables before anything else, so decodeString can be used from the
 * start. logProcessInfo reads the settings provider's isEnabled and passes on either true or, when
 * that is false, the result of DeviceCheck.evaluate on the application context. cursor and phase
 * are shared static counters that each method advances, and decodeString reads cursor to choose
 * how it locates a table slice.
 */
package util.payment2;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.sdkconfig.AndroidContextResolver;

/**
 * All state is static, so every instance shares the same tables and counters.
 */
public class StringDecoder implements Transformer<Object, Object> {
    private static final String tag;
    /**
     * Added to every caller index before the table is touched; an index of -1896561940 therefore
     * lands on entry 0.
     */
    private static int key;
    /**
     * Added to a length seed. A sum of -1 means the real length is read from the table, with salt
     * added to it as well.
     */
    private static int salt;
    /**
     * Added to charSeed to give the first character of each decoded string.
     */
    private static int base;
    /**
     * Signed byte deltas, used in preference to dataShorts whenever this is non-null.
     */
    private static byte[] dataBytes;
    private static short[] dataShorts;
    /**
     * decodeString reads this to choose between its two start-index formulas; every write keeps it
     * below 128 with % 128.
     */
    private static int cursor;
    private static int phase;

    static {
        cursor = 0;
        StringDecoder.phase = 1;
        initTables();
        tag = StringDecoder.class.getSimpleName();
        int phase = StringDecoder.phase;
        // Same as phase + 0x71, so with phase 1 the cursor starts at 114.
        int next = (phase ^ 0x71) + ((phase & 0x71) << 1);
        cursor = next % 128;
        if (next % 2 != 0) {}
    }

    @Override
    public Object apply(Object input) {
        int unused = 2 % 2;
        int counter = cursor;
        int step = -55;
        // (counter & 55) + (counter | 55) equals counter + 55; the result goes to phase, not
        // cursor.
        int mixed = (counter & -step) + (counter | -step);
        StringDecoder.phase = mixed % 128;
        if (mixed % 2 == 0) {}
        String firstTag = tag;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // a - ~b - 1 equals a + b, so this is -1896561941 plus the sign of the CPU time. For a
        // positive time it is -1896561940, which key turns into table offset 0.
        int firstIndex = -1896561941 - ~(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
        long elapsedCpuTimeAgain = android.os.Process.getElapsedCpuTime();
        // Likewise -53 plus that sign. With salt 96, -52 gives 44 characters, read in the additive
        // branch from entries 42 down to 0.
        int firstLength = -53 - ~(elapsedCpuTimeAgain < 0L ? -1 : elapsedCpuTimeAgain == 0L ? 0 : 1) - 1;
        byte firstMask = (byte) TextUtils.indexOf("", "");
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int timeoutSign = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        int deadChar = KeyEvent.getDeadChar(0, 0);
        // The char seed is 0xe0403a83 plus the dead-key result; decodeString adds base to it for
        // the first character.
        util.decoding.Logger.debug(firstTag,
                decodeString(firstIndex, firstLength, firstMask, (short) ((1 ^ timeoutSign) + ((1 & timeoutSign) << 1)),
                (0xe0403a83 ^ deadChar) + ((0xe0403a83 & deadChar) << 1)).intern());
        // Runs between the two log calls, so its lines appear between them in the log.
        logProcessInfo();
        String secondTag = tag;
        int blueOffset = -Color.blue(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int secondLength = -41 - ~(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 1;
        byte secondMask = (byte) KeyEvent.getDeadChar(0, 0);
        short secondDelta = (short) TextUtils.getCapsMode("", 0, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int realtimeSign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        util.decoding.Logger.debug(secondTag,
                decodeString(((0x8ef4c317 | -blueOffset) << 1) - (0x8ef4c317 ^ -blueOffset), secondLength, secondMask, secondDelta,
                (0xe0403a84 ^ realtimeSign) + ((0xe0403a84 & realtimeSign) << 1)).intern());
        int phase = StringDecoder.phase;
        // Equals phase + 0x49; this is the only place apply writes cursor.
        int next = ((phase | 0x49) << 1) - (phase ^ 0x49);
        cursor = next % 128;
        if (next % 2 != 0) {}
        return null;
    }

    /**
     * Logs one decoded line, then a second followed by the provider's enabled value, then takes
     * one of two branches that each set util.decoding.StringDecoder's flag.
     */
    private void logProcessInfo() {
        int unused = 2 % 2;
        String firstTag = tag;
        int firstIndex = -1896561845 - ~-android.os.Process.getGidForName("") - 1;
        int threadPriority = android.os.Process.getThreadPriority(0);
        // The two bitwise terms sum to priority + 20, and >> 6 makes that 0 for priorities -20 to
        // 19. The seed is then -67, giving 29 characters.
        util.decoding.Logger.debug(firstTag,
                decodeString(firstIndex, -67 + ((threadPriority & 0x14) + (threadPriority | 0x14) >> 6),
                (byte) (1 + TextUtils.lastIndexOf("", '0', 0, 0)), (short) Color.argb(0, 0, 0, 0),
                -532661597 - ~-(-Color.green(0)) - 1).intern());
        Context applicationContext = AndroidContextResolver.getApplicationContext();
        // Read once, and used for both the log text and the branch choice.
        boolean enabled = util.sdk.core.config.Settings.Provider.getInstance().isEnabled();
        String secondTag = tag;
        StringBuilder builder = new StringBuilder();
        // Equals -1896561816 plus pid >> 22, which is 0 for pids below 4194304 and gives table
        // offset 124.
        int secondIndex = -1896561816 - ~(android.os.Process.myPid() >> 22) - 1;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int degreesSign = -(convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        // 0xffffffc1 is ~0x3e, so the sum is -63 plus degreesSign. With a zero sign that means 33
        // characters.
        int secondLength = (~0x3e & degreesSign) + (0xffffffc1 | degreesSign);
        byte secondMask = (byte) (1 - ~-(-android.os.Process.getGidForName("")) - 1);
        short secondDelta = (short) TextUtils.indexOf("", "", 0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The boolean is appended after the decoded text, so the logged line ends in true or
        // false.
        util.decoding.Logger.debug(secondTag,
                builder.append(decodeString(secondIndex, secondLength, secondMask, secondDelta,
                -532661610 + (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern())
                .append(enabled).toString());
        // false maps to case 7 and true to default. Case 7 returns on every path, so it never
        // falls through into default.
        switch (enabled ? 48 : 7) {
            case 7:
                {
                    // Not enabled: the flag is taken from the device check
                    String branchTag = tag;
                    int tapOffset = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                    int branchLength = -16 - ~View.getDefaultSize(0, 0) - 1;
                    byte branchMask = (byte) Gravity.getAbsoluteGravity(0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int timeoutSign = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int zoomSign = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    util.decoding.Logger.debug(branchTag,
                            decodeString((0x8ef4c3ce & -tapOffset) + (0x8ef4c3ce | -tapOffset), branchLength, branchMask,
                            (short) ((~0 & -timeoutSign) + (0xffffffff | -timeoutSign)), ((0xe0403a96 | -zoomSign) << 1) - (0xe0403a96 ^ -zoomSign))
                            .intern());
                    // The flag belongs to util.decoding.StringDecoder, a different class from this
                    // one, and takes whatever the device check returns for the context.
                    util.decoding.StringDecoder.setEnabled(util.sdk.core.common.DeviceCheck.evaluate(applicationContext));
                    int counter = cursor;
                    int step = -45;
                    // Same as counter + 45. Both inner cases only return.
                    int mixed = ((counter | -step) << 1) - (counter ^ -step);
                    phase = mixed % 128;
                    switch (mixed % 2 == 0 ? 40 : 4) {
                        case 4:
                            {
                                int unusedResult = 2 % 2;
                                return;
                            }
                        default:
                            {
                                int unusedResult = 3 / 5;
                                return;
                            }
                    }
                }
            default:
                {
                    int counter = cursor;
                    int step = -23;
                    int mixed = (counter & -step) + (counter | -step);
                    phase = mixed % 128;
                    if (mixed % 2 == 0) {}
                    String branchTag = tag;
                    int tidOffset = -(android.os.Process.myTid() >> 22);
                    int branchLength = -25 - ExpandableListView.getPackedPositionGroup(0L);
                    byte branchMask = (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    threadPriority = android.os.Process.getThreadPriority(0);
                    int priorityStep = -20;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    // The delta is (priority + 20) >> 6, which is zero over the usual priority
                    // range.
                    util.decoding.Logger.debug(branchTag,
                            decodeString((0x8ef4c388 ^ tidOffset) + ((0x8ef4c388 & tidOffset) << 1), branchLength, branchMask,
                            (short) ((threadPriority & -priorityStep) + (threadPriority | -priorityStep) >> 6),
                            -532661608 + (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))
                            .intern());
                    // When the provider is enabled, the flag is set to true without running the
                    // device check.
                    util.decoding.StringDecoder.setEnabled(true);
                    // phase - ~71 - 1 is phase + 71.
                    int next = phase - ~-(-71) - 1;
                    cursor = next % 128;
                    if (next % 2 != 0) {}
                    int unusedResult = 2 % 2;
                    break;
                }
        }
    }

    // Builds a string from the encoded table entry that starts at the given index
    private static String decodeString(int index, int lengthSeed, byte mask, short delta, int charSeed) {
        // Returns an empty string when the resolved length is zero or negative.
        int unused = 2 % 2;
        int position = index;
        int lengthValue = lengthSeed;
        byte xorMask = mask;
        short addend = delta;
        int charValue = charSeed;
        StringBuilder builder = new StringBuilder();
        int length;
        int fromTable;
        // A seed that sums to -1 with salt, such as -97, means the length is stored in the table
        // at position + key.
        if ((length = lengthValue + salt) == -1) {
            fromTable = 1;
            int next = cursor + 119;
            phase = next % 128;
            if (next % 2 == 0) {}
            int unusedResult = 2 % 2;
        } else {
            fromTable = 0;
        }
        int readFromTable = fromTable;
        switch (fromTable != 0 ? 93 : 70) {
            case 70:
                break;
            default:
                if (dataBytes != null) {
                    // The (byte) narrowing keeps the stored length plus salt within -128..127; a
                    // non-positive result yields an empty string.
                    length = (byte) (dataBytes[position + key] + salt);
                    break;
                }
                length = (short) (dataShorts[position + key] + salt);
                break;
        }
        if (length > 0) {
            int next = cursor + 53;
            phase = next % 128;
            int start;
            int extra;
            withExtra: {
                withoutExtra: {
                    // The parity of cursor + 53 picks the start. Even uses the shift expression;
                    // odd uses position + length - 2 + key, the last entry of the slice.
                    switch (next % 2 == 0 ? 57 : 48) {
                        case 57:
                            start = position << length >> 4 >>> key;
                            if (readFromTable != 0) {
                                break;
                            }
                            break withoutExtra;
                        default:
                            start = position + length - 2 + key;
                            switch (readFromTable != 0 ? 1 : 0) {
                                case 0:
                                    break withoutExtra;
                                default:
                                    break;
                            }
                            break;
                    }
                    // When the length came from the table, the slice starts one entry later, so
                    // the length entry is not read as a delta.
                    extra = 1;
                    break withExtra;
                }
                extra = 0;
            }
            int tableIndex = start + extra;
            byte charMask = xorMask;
            // The char cast keeps the low 16 bits of charSeed + base.
            char current = (char) (charValue + base);
            builder.append(current);
            // Builds length - 1 more characters, walking the table backwards through tableIndex--.
            for (int count = 1; count < length; count++) {
                int loopNext = cursor + 95;
                phase = loopNext % 128;
                if (loopNext % 2 == 0) {}
                switch (dataBytes != null ? 0 : 1) {
                    case 1:
                        // Each delta is the table value plus addend, narrowed to the table's type
                        // and XORed with the mask. It is then added to the previous character, and
                        // the compound += wraps the result as a char.
                        current += (short) (dataShorts[tableIndex--] + addend) ^ charMask;
                        break;
                    default:
                        {
                            current += (byte) (dataBytes[tableIndex--] + addend) ^ charMask;
                            int unusedResult = 2 % 2;
                            break;
                        }
                }
                builder.append(current);
            }
        }
        return builder.toString();
    }

    /**
     * Called from the static block before tag is set. dataShorts is not assigned here, so once
     * this runs decodeString reads dataBytes.
     */
    static void initTables() {
        salt = 96;
        dataBytes = new byte[]{-1, 6, -11, 19, -17, 13, -11, 33, -32, 11, 68, -26, 0, 26, -78, -1, 6, -11, 19, -17, 13, -11,
                33, -37, 6, 9, -14, 5, -1, 44, -49, 6, 9, -8, -12, 24, 17, -21, -15, 19, -3, -12, 27, -1, -15, 15, -7,
                -4, 3, -2, 12, 67, -78, -1, 6, -11, 19, -17, 13, -11, 33, -32, 11, 68, -26, 0, 26, -78, -1, 6, -11, 19,
                -17, 13, -11, 33, -37, 6, 9, -14, 5, -1, 44, -49, 6, 9, -8, -12, 24, 17, -21, -15, 19, -3, -12, 27, 6,
                9, -14, 5, -1, 44, 35, -82, 13, -14, 30, 53, -84, 6, 9, -8, -12, 24, 17, 48, -71, -7, 5, -11, 19, -3,
                -12, -5, 0, -44, 0, 23, -31, 9, 0, -13, 15, 16, -27, 9, -3, 17, -23, -1, 6, -11, 17, 2, -18, 5, 13, -17,
                30, -35, 8, 3, 0, 43, -50, 10, -16, 3, -2, 84, -83, -6, 24, -22, 11, 11, 65, -83, 18, 65, -84, 6, 9,
                -14, 5, -1, 12, 67, -71, -7, 5, -11, 0, 15, -14, 83, -12, -57, -16, 3, -2, 84, -83, 10, 73, -70, 0, 23,
                -31, 9, 0, -13, 15, 16, -27, 9, -3, 17, -23, -1, 6, -11, 17, 2, -18, 5, 13, -17, 30, -35, 8, 3, 0, 43,
                -50, 10, 0, -9, 64, -63, 31, 47, -69, 2, -6, -13, 17, 1, 68, -78, -1, 79, -68, -1, -14, 18, -1, 66, -84,
                6, 9, -14, 5, -1, 12, 67, -71, -7, 5, -11, 0, 15, -14, 83, -12, -57, -14, 7, 11, -5, 70, -83, 10, 73,
                -70, 0, 23, -31, 9, 0, -13, 15, 16, -27, 9, -3, 17, -23, -1, 6, -11, 17, 2, -18, 5, 13, -17, 30, -35, 8,
                3, 0, 43, -50, 10, 0, 0, 0, 0, 0, 0};
        // These must be set before any call to decodeString.
        base = 532661714;
        key = 1896561940;
    }
}
