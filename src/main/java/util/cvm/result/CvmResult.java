/*
 * Holds the outcome of a cardholder verification: a success flag, a typed result value and an
 * error message, all fixed at construction. The constructor and each getter first compute
 * arguments from platform calls and constants, pass them to decode to build a tag and a message,
 * and write both through Logger before storing or returning a field. decode builds each string
 * character by character from the static byte table, using a running sum adjusted by a shift and
 * an xor key. The static stateIndex and stateCounter are shared by every instance and are stepped
 * modulo 128 by the getters and by decode.
 */
package util.cvm.result;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationResult;

import util.decoding.Logger;

/**
 * Holds the result of the cardholder verification action.
 */
final class CvmResult<T> implements CHVerificationResult {

    /**
     * Returned unchanged by getResult; the constructor stores whatever it receives, including
     * null.
     */
    private final T result;
    /**
     * Assigned once in the constructor and read only by isSuccessful.
     */
    private final boolean successful;
    /**
     * Returned unchanged by getErrorMessage; may be null if the caller passes null.
     */
    private final String errorMessage;
    /**
     * Set once by the static initializer and added inside decode: tableOffset to every table index
     * and charOffset to the first character.
     */
    private static int tableOffset;
    /**
     * Added to the length argument in decode, and to a length read from the table.
     */
    private static int lengthOffset;
    private static int charOffset;
    /**
     * The static initializer fills byteTable, so decode reads from it; shortTable is read only on
     * the branches taken when byteTable is null.
     */
    private static byte[] byteTable;
    private static short[] shortTable;
    /**
     * Shared by all instances; each update stores a sum modulo 128, and the values are read back
     * only to choose between branches.
     */
    private static int stateIndex = 0;
    private static int stateCounter = 1;

    static {
        // Runs once at class load, so every constructor and decode call sees these offsets and the
        // table already in place.
        lengthOffset = 45;
        byteTable = new byte[]{-66, -119, -76, -64, -91, -102, -111, -72, -117, -91, -112, -116, -75, -109, -119, -61, -63,
                -64, -69, 62, -122, 44, -103, 62, -119, 60, 64, -118, 55, -17, -89, -21, -102, -88, -100, -102, 8, -68,
                -6, -92, -63, -60, -73, -69, -88, -21, -68, -53, -35, 5, -19, 11, 13, 3, -64, 8, -34, 11, 46, -70, 12,
                -35, 0, 0, 0, 0, 0};
        charOffset = 2064185744;
        tableOffset = 4043752;
    }

    /**
     * Logs a decoded tag and message before the fields are assigned, so an exception from decode
     * or Logger means no instance is created.
     */
    public CvmResult(final boolean successful, final T result, final String errorMessage) {
        int touchSlopA = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        int touchSlopB = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int childSign = packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1;
        int capsMode = -TextUtils.getCapsMode("", 0, 0);
        // Each decode argument mixes a platform query result with a fixed constant; intern makes
        // repeated calls share one String instance for the tag.
        String tag = decode((~0x3db3e7 & -touchSlopA) + (0xffc24c18 | -touchSlopA),
                ((0xffffffe7 | -touchSlopB) << 1) - (0xffffffe7 ^ -touchSlopB),
                (byte) ((~0x6c & childSign) + (0xffffff93 | childSign)),
                (short) (((0xffffffdc | -capsMode) << 1) - (0xffffffdc ^ -capsMode)),
                -2064185677 - View.combineMeasuredStates(0, 0)).intern();
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        int scrollBarSize = ViewConfiguration.getScrollBarSize() >> 8;
        byte xorKey = (byte) (-40 - ~-Color.blue(0) - 1);
        int flingVelocity = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        // The second decoded string is the log message written under the tag decoded above.
        Logger.log(tag, decode((~0x3db3d4 & packedPositionGroup) + (0xffc24c2b | packedPositionGroup),
                ((0xffffffde | -scrollBarSize) << 1) - (0xffffffde ^ -scrollBarSize), xorKey,
                (short) ((0xffffff9d ^ flingVelocity) + ((~0x62 & flingVelocity) << 1)),
                (0x84f706d2 & volumeSign) + (0x84f706d2 | volumeSign)).intern());
        this.successful = successful;
        this.result = result;
        this.errorMessage = errorMessage;
    }

    /**
     * Steps the shared counters, logs a decoded tag and message, then returns the flag stored by
     * the constructor.
     */
    @Override public boolean isSuccessful() {
        int unused = 2 % 2;
        int next = stateCounter + 1;
        stateIndex = next % 128;
        if (next % 2 != 0) {}
        int tableIndex = -4043752 + (ViewConfiguration.getPressedStateDuration() >> 16);
        int keyCode = -KeyEvent.keyCodeFromString("");
        byte xorKey = (byte) (-111 - MotionEvent.axisFromString(""));
        int resolveSize = View.resolveSize(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        String tag = decode(tableIndex, ((0xffffffe7 | keyCode) << 1) - (0xffffffe7 ^ keyCode), xorKey,
                (short) ((~0x23 & -resolveSize) + (0xffffffdc | -resolveSize)),
                -2064185678 - ~(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1).intern();
        int tapTimeout = -(ViewConfiguration.getTapTimeout() >> 16);
        int threadId = android.os.Process.myTid() >> 22;
        float complexToFloat = TypedValue.complexToFloat(0);
        int complexSign = -(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        float length = PointF.length(0.0F, 0.0F);
        short shift = (short) (55 - ~-(-(length > 0.0F ? 1 : length == 0.0F ? 0 : -1)) - 1);
        int touchSlop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        Logger.log(tag, decode((0xffc24c35 ^ tapTimeout) + ((~0x3db3ca & tapTimeout) << 1),
                (~0x20 & -threadId) + (0xffffffdf | -threadId),
                (byte) ((0xffffffd1 ^ complexSign) + ((~0x2e & complexSign) << 1)), shift,
                (0x84f706d9 & touchSlop) + (0x84f706d9 | touchSlop)).intern());
        // The flag is read into a local before the counters are stepped again below.
        boolean value = successful;
        int after = stateIndex + 37;
        stateCounter = after % 128;
        switch (after % 2 == 0 ? 71 : 90) {
            case 90:
                return value;
            default:
                try {
                    int trap = 35 / 0;
                    return value;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Steps the counters, logs a decoded tag and message, and returns the stored value without
     * copying it.
     */
    @Override public T getResult() {
        int unused = 2 % 2;
        int current = stateIndex;
        int next = ((current | 0x29) << 1) - (current ^ 0x29);
        stateCounter = next % 128;
        if (next % 2 == 0) {}
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        int metaState = -KeyEvent.normalizeMetaState(0);
        int resolveOpacity = Drawable.resolveOpacity(0, 0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int groupSign = -(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        String tag = decode((0xffc24c18 ^ -packedPositionGroup) + ((~0x3db3e7 & -packedPositionGroup) << 1),
                ((0xffffffe7 | -metaState) << 1) - (0xffffffe7 ^ -metaState),
                (byte) ((~0x6d & resolveOpacity) + (0xffffff92 | resolveOpacity)),
                (short) ((0xffffffdc ^ groupSign) + ((~0x23 & groupSign) << 1)),
                -2064185677 + (ViewConfiguration.getJumpTapTimeout() >> 16)).intern();
        // Unlike the tag above, the message uses separately computed table index, length, key and
        // shift values.
        int tableIndex = -4043712 - ~-(android.os.Process.myPid() >> 22) - 1;
        int lengthIndex = -37 - TextUtils.indexOf("", '0', 0);
        float complexToFloat = TypedValue.complexToFloat(0);
        byte xorKey = (byte) (118 - ~-(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 1);
        short shift = (short) (-67 - ~-(-TextUtils.indexOf("", "")) - 1);
        int fadingEdge = ViewConfiguration.getFadingEdgeLength() >> 16;
        Logger.log(tag, decode(tableIndex, lengthIndex, xorKey, shift,
                (0x84f706d7 & fadingEdge) + (0x84f706d7 | fadingEdge)).intern());
        // Read after logging, so the value returned is whatever the constructor stored.
        T value = result;
        int after = stateCounter + 75;
        stateIndex = after % 128;
        if (after % 2 != 0) {}
        return value;
    }

    /**
     * Same sequence as the other getters: step the counters, log a decoded tag and message, then
     * return the stored message.
     */
    @Override public String getErrorMessage() {
        int unused = 2 % 2;
        int current = stateIndex;
        int next = (current & 0x65) + (current | 0x65);
        stateCounter = next % 128;
        if (next % 2 == 0) {}
        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int timeSign = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
        int metaMaskA = -(byte) KeyEvent.getModifierMetaStateMask();
        int tableIndex = (0xffc24c18 ^ -absoluteGravity) + ((~0x3db3e7 & -absoluteGravity) << 1);
        int lengthIndex = (~0x19 & timeSign) + (0xffffffe6 | timeSign);
        byte xorKey = (byte) (((0xffffff91 | metaMaskA) << 1) - (0xffffff91 ^ metaMaskA));
        short shift = (short) (-35 + ExpandableListView.getPackedPositionChild(0L));
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        String tag = decode(tableIndex, lengthIndex, xorKey, shift,
                -2064185677 - ~(convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) - 1)
                .intern();
        int touchSlop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        int metaMaskB = -(byte) KeyEvent.getModifierMetaStateMask();
        byte messageKey = (byte) (71 - ~-AndroidCharacter.getMirror('0') - 1);
        int edgeSlop = -(ViewConfiguration.getEdgeSlop() >> 16);
        int keyRepeatTimeout = -(ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Logger.log(tag, decode(((0xffc24c48 | -touchSlop) << 1) - (0xffc24c48 ^ -touchSlop),
                ((0xffffffe1 | metaMaskB) << 1) - (0xffffffe1 ^ metaMaskB), messageKey,
                (short) ((0xc & edgeSlop) + (0xc | edgeSlop)),
                ((0x84f706d7 | keyRepeatTimeout) << 1) - (0x84f706d7 ^ keyRepeatTimeout)).intern());
        // Returned as stored; null stays null.
        String value = errorMessage;
        int currentCounter = stateCounter;
        int after = ((currentCounter | 0x13) << 1) - (currentCounter ^ 0x13);
        stateIndex = after % 128;
        if (after % 2 != 0) {}
        return value;
    }

    /**
     * Decodes an obfuscated string from the static tables.
     */
    private static String decode(int tableIndex, int lengthIndex, byte xorKey, short shift, int firstChar) {
        int unused = 2 % 2;
        // An empty builder is returned as is when the computed length is zero or negative.
        StringBuilder stringBuilder = new StringBuilder();
        int length;
        int readFromTable;
        // A computed length of -1 is a sentinel: the real length is then read from the table entry
        // at tableIndex + tableOffset, plus lengthOffset.
        if ((length = lengthIndex + lengthOffset) == -1) {
            readFromTable = 1;
            int unusedA = 2 % 2;
        } else {
            readFromTable = 0;
        }
        int tableFlag = readFromTable;
        if (readFromTable != 0) {
            int next = stateCounter + 55;
            stateIndex = next % 128;
            if (next % 2 != 0) {}
            // byteTable is set in the static initializer, so the default branch normally runs and
            // the length comes from a byte entry.
            switch (byteTable != null ? 10 : 2) {
                case 2:
                    {
                        length = (short) (shortTable[tableIndex + tableOffset] + lengthOffset);
                        int unusedB = 2 % 2;
                        break;
                    }
                default:
                    length = (byte) (byteTable[tableIndex + tableOffset] + lengthOffset);
                    break;
            }
        }
        // For a length of zero or below, the switch falls to case 55 and the empty string is
        // returned.
        switch (length > 0 ? 58 : 55) {
            case 55:
                break;
            default:
                {
                    // Reading runs backwards: for length 5 with no table-supplied length, the
                    // start is tableIndex + tableOffset + 3, and the four following characters use
                    // entries +3, +2, +1 and +0.
                    int offset = tableIndex + length - 2 + tableOffset;
                    int extra;
                    switch (tableFlag != 0 ? 63 : 68) {
                        case 63:
                            {
                                int step = stateIndex + 37;
                                stateCounter = step % 128;
                                // Both parities give 1: when the length came from the table, the
                                // start moves up by one so the length entry at tableIndex +
                                // tableOffset is never read as character data.
                                extra = step % 2 == 0 ? 1 : 1;
                                break;
                            }
                        default:
                            extra = 0;
                            break;
                    }
                    int position = offset + extra;
                    // The first character takes no table entry; it is firstChar plus charOffset,
                    // narrowed to 16 bits.
                    char ch = (char) (firstChar + charOffset);
                    stringBuilder.append(ch);
                    for (int i = 1; i < length; i++) {
                        if (byteTable != null) {
                            // Each character is the previous one plus the xored entry; the
                            // compound assignment narrows the sum back to char, so it wraps at
                            // 65536.
                            ch += (byte) (byteTable[position--] + shift) ^ xorKey;
                        } else {
                            ch += (short) (shortTable[position--] + shift) ^ xorKey;
                        }
                        stringBuilder.append(ch);
                    }
                    break;
                }
        }
        return stringBuilder.toString();
    }
}
