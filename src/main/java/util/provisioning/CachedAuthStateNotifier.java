/*
 * Runnable that reports a helper's cached authentication state. It logs a header line, then the
 * state's name, its CVM and its token id, then a debug line, and finally passes the cached state,
 * read again from the helper, to the listener's onSuccess. Every log label is built by
 * decodeString from the static tables and from parameters set in the static initializer. The two
 * static counters are shared by run and decodeString: each call rewrites one counter from the
 * other, and their parity chooses between switch branches.
 */
package util.provisioning;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;

import util.decoding.Logger;

final class CachedAuthStateNotifier implements Runnable {

    /**
     * Receives the cached state only after all the log lines are written.
     */
    final AuthenticationStateListener listener;

    /**
     * Source of the cached state, read through the static getCachedAuthenticationState each time
     * it is needed rather than being held here.
     */
    final ReplenishmentPrepHelper helper;

    // Parameters of the string lookup table used by decodeString.
    private static int indexBase;
    private static int lengthOffset;
    private static int charBase;
    private static byte[] byteTable;
    private static short[] shortTable;

    /**
     * Shared step counters: run and decodeString each store one counter, derived modulo 128 from
     * the other, and branch on its parity.
     */
    private static int callCounter = 0;
    private static int nextCounter = 1;

    static {
        // lengthOffset is added to every length argument in decodeString, and charBase to its
        // first-character argument.
        lengthOffset = 61;
        byteTable = new byte[]{};
        charBase = 2123320255;
        indexBase = -994870925;
    }

    CachedAuthStateNotifier(ReplenishmentPrepHelper replenishmentPrepHelper, AuthenticationStateListener authenticationStateListener) {
        super();
        this.helper = replenishmentPrepHelper;
        this.listener = authenticationStateListener;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        // Every decodeString argument below is a constant combined with the result of a platform
        // call; only the resulting number reaches decodeString.
        String tag = ReplenishmentPrepHelper.getLogTag();
        int index = 994870925 - ~-(-View.MeasureSpec.makeMeasureSpec(0, 0)) - 1;
        int length = -62 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        byte key = (byte) (android.os.Process.myPid() >> 22);
        int notFound = -TextUtils.indexOf("", '0', 0, 0);
        // intern returns one shared String instance for each distinct text.
        Logger.info(tag, decodeString(index, length, key, (short) ((1 ^ -notFound) + ((1 & -notFound) << 1)), -2123320141 + KeyEvent.getDeadChar(0, 0))
                .intern());
        String stateTag = ReplenishmentPrepHelper.getLogTag();
        StringBuilder stateMessage = new StringBuilder();
        int capsMode = -TextUtils.getCapsMode("", 0, 0);
        int stateLength = -62 - View.combineMeasuredStates(0, 0);
        int lastIndex = TextUtils.lastIndexOf("", '0', 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The nested conditional gives the sign of elapsedRealtime as -1, 0 or 1. Since x - ~y - 1
        // equals x + y, the shift is -119 plus that sign.
        short stateShift = (short) (-119 - ~(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
        int red = -Color.red(0);
        // (a & b) + (a | b), (a ^ b) + ((a & b) << 1) and ((a | b) << 1) - (a ^ b) all equal a +
        // b, and these forms appear in each argument. The label is followed by the enum name from
        // getState; a null state would throw NullPointerException here.
        Logger.info(stateTag,
                stateMessage.append(decodeString((0x3b4c869f & -capsMode) + (0x3b4c869f | -capsMode), stateLength,
                (byte) (((0xffffffff | -lastIndex) << 1) - (0xffffffff ^ -lastIndex)), stateShift,
                (0x8170b4b3 & -red) + (0x8170b4b3 | -red)).intern()).append(ReplenishmentPrepHelper.getCachedAuthenticationState(this.helper).getState().name())
                .toString());
        String cvmTag = ReplenishmentPrepHelper.getLogTag();
        StringBuilder cvmMessage = new StringBuilder();
        int cvmIndex = 994870967 + Color.argb(0, 0, 0, 0);
        int opacity = Drawable.resolveOpacity(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int volumeSign = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        short cvmShift = (short) (70 + (android.os.Process.myTid() >> 22));
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        // StringBuilder.append turns a null reference into the text null, so a missing CVM is
        // printed rather than thrown.
        Logger.info(cvmTag,
                cvmMessage.append(decodeString(cvmIndex, (0xffffffc2 ^ opacity) + ((~0x3d & opacity) << 1),
                (byte) (((1 | volumeSign) << 1) - (1 ^ volumeSign)), cvmShift,
                ((0x8170b4b3 | measureSpec) << 1) - (0x8170b4b3 ^ measureSpec)).intern())
                .append(ReplenishmentPrepHelper.getCachedAuthenticationState(this.helper).getCvm()).toString());
        String tokenTag = ReplenishmentPrepHelper.getLogTag();
        StringBuilder tokenMessage = new StringBuilder();
        int tokenIndex = 994870989 + (ViewConfiguration.getTapTimeout() >> 16);
        // The calling thread's priority is read twice, and each copy is added to 20, which is
        // -minPriority. + binds tighter than >>, so the sum is shifted right by 6. Across
        // Android's range of -20 to 19 the sum is 0 to 39, which shifts to 0.
        int threadPriority = android.os.Process.getThreadPriority(0);
        int minPriority = -20;
        int threadPriorityAgain = android.os.Process.getThreadPriority(0);
        int minPriorityAgain = -20;
        short tokenShift = (short) (-25 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
        int resolvedSize = -View.resolveSize(0, 0);
        Logger.info(tokenTag,
                tokenMessage.append(decodeString(tokenIndex, -62 - ((threadPriority ^ -minPriority) + ((threadPriority & -minPriority) << 1) >> 6),
                (byte) ((threadPriorityAgain & -minPriorityAgain) + (threadPriorityAgain | -minPriorityAgain) >> 6), tokenShift,
                (0x8170b4b3 & -resolvedSize) + (0x8170b4b3 | -resolvedSize)).intern()).append(ReplenishmentPrepHelper.getCachedAuthenticationState(this.helper).getTokenID())
                .toString());
        int debugTagIndex = 994871015 + (android.os.Process.myPid() >> 22);
        int metaMask = -(byte) KeyEvent.getModifierMetaStateMask();
        byte debugTagKey = (byte) Color.alpha(0);
        short debugTagShift = (short) (120 - ~Drawable.resolveOpacity(0, 0) - 1);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int zoomSign = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
        // The decoded text here becomes the tag of the debug line, in place of the helper's log
        // tag.
        String debugTag = decodeString(debugTagIndex, (~0x3c & -metaMask) + (0xffffffc3 | -metaMask), debugTagKey, debugTagShift, (0x8170b481 & zoomSign) + (0x8170b481 | zoomSign))
                .intern();
        int debugMessageIndex = 994871042 + (android.os.Process.myTid() >> 22);
        int debugMessageLength = -62 + (ViewConfiguration.getWindowTouchSlop() >> 8);
        byte debugMessageKey = (byte) Color.argb(0, 0, 0, 0);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        // The sign of the packed position for group 0 is subtracted from 58, so the shift is 57,
        // 58 or 59.
        Logger.debug(debugTag, decodeString(debugMessageIndex, debugMessageLength, debugMessageKey,
                (short) (58 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                -2123320144 - TextUtils.indexOf("", "", 0, 0)).intern());
        // onSuccess runs on whatever thread runs this task, after all five log calls have
        // returned.
        this.listener.onSuccess(ReplenishmentPrepHelper.getCachedAuthenticationState(this.helper));
        int counter = callCounter;
        // (counter ^ 0x7d) + ((counter & 0x7d) << 1) is counter + 125. With callCounter at 0 that
        // gives 125, so nextCounter becomes 125 and the odd step takes case 28, which returns.
        int counterStep = (counter ^ 0x7d) + ((counter & 0x7d) << 1);
        nextCounter = counterStep % 128;
        switch (counterStep % 2 == 0 ? 26 : 28) {
            case 28:
                return;
            default:
                try {
                    int unusedQuotient = 1 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Decodes an obfuscated string from the lookup tables.
    private static String decodeString(int index, int length, byte key, short shift, int firstChar) {
        int unused = 2 % 2;
        int position = index;
        int lengthValue = length;
        byte keyValue = key;
        short shiftValue = shift;
        int firstCharValue = firstChar;
        StringBuilder builder = new StringBuilder();
        int count;
        int lengthMissing;
        // count is the length plus lengthOffset. A length of -62 with lengthOffset 61 gives -1,
        // the marker that the real length is stored in the table.
        if ((count = lengthValue + lengthOffset) == -1) {
            lengthMissing = 1;
            int counterStep = nextCounter + 71;
            callCounter = counterStep % 128;
            if (counterStep % 2 != 0) {}
            int unusedRemainder = 2 % 2;
        } else {
            lengthMissing = 0;
        }
        // readLength records that the length came from the table; this later moves the start of
        // the read by one entry.
        int readLength = lengthMissing;
        if (lengthMissing != 0) {
            int counterStep = callCounter + 27;
            nextCounter = counterStep % 128;
            if (counterStep % 2 == 0) {}
            // The length entry sits at position + indexBase. It is read from the byte table when
            // that exists and from the short table otherwise, and the cast truncates the sum to a
            // byte or a short.
            if (byteTable != null) {
                count = (byte) (byteTable[position + indexBase] + lengthOffset);
            } else {
                count = (short) (shortTable[position + indexBase] + lengthOffset);
            }
        }
        // A count of zero or less appends nothing, so an empty string is returned.
        switch (count > 0 ? 37 : 6) {
            case 6:
                break;
            default:
                {
                    // Entries are read backwards. With count 4 and the length taken from the
                    // table, the reads fall at base + 3, + 2 and + 1, where base is position +
                    // indexBase; they stop just after the length entry. Without a table length
                    // they run from base + 2 down to base.
                    int tableIndex = position + count - 2 + indexBase;
                    int lengthAdjust;
                    if (readLength != 0) {
                        int counterStep = callCounter + 71;
                        nextCounter = counterStep % 128;
                        if (counterStep % 2 == 0) {}
                        lengthAdjust = 1;
                        int unusedRemainder = 2 % 2;
                    } else {
                        lengthAdjust = 0;
                    }
                    int current = tableIndex + lengthAdjust;
                    byte xorKey = keyValue;
                    // The first character comes from no table: firstChar + charBase wraps as int
                    // arithmetic, and the cast keeps the low 16 bits.
                    char c = (char) (firstCharValue + charBase);
                    builder.append(c);
                    int unusedRemainder = 2 % 2;
                    // Each later character adds (entry + shift) ^ key to the character before it,
                    // so every character depends on all earlier ones. The loop appends count - 1
                    // characters after the first.
                    for (int i = 1; i < count; i++) {
                        int counterStep = nextCounter + 109;
                        callCounter = counterStep % 128;
                        decoded: {
                            useBytes: {
                                if (counterStep % 2 != 0) {
                                    byte[] table = byteTable;
                                    try {
                                        int nullLength = ((Object[]) null).length;
                                        if (table != null) {
                                            break useBytes;
                                        }
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                } else {
                                    // On even steps the byte table is chosen when it is non-null;
                                    // otherwise control falls through to the short table.
                                    switch (byteTable != null ? 4 : 95) {
                                        case 4:
                                            break useBytes;
                                        default:
                                            break;
                                    }
                                }
                                // The compound assignment narrows the int result back to char, so
                                // the value wraps within 0 to 65535.
                                c += (short) (shortTable[current--] + shiftValue) ^ xorKey;
                                break decoded;
                            }
                            int tableStep = nextCounter + 35;
                            callCounter = tableStep % 128;
                            if (tableStep % 2 != 0) {}
                            c += (byte) (byteTable[current--] + shiftValue) ^ xorKey;
                        }
                        builder.append(c);
                    }
                    break;
                }
        }
        return builder.toString();
    }
}
