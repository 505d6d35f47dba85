/*
 * Counts down toward a credentials timeout for a BasePaymentService owner, reporting progress on
 * each tick and the expiry on finish. onTick logs the remaining time and, when the owner has a
 * cvmResetListener, forwards the remaining whole seconds to it. onFinish, when the owner is
 * active, cancels the owner's countDownTimer and hands the PaymentService, the owner's cvmMethod
 * and resetDelay to the listener, then marks the current ApduRouter channel inactive. Each log
 * message is rebuilt at call time by decode from static tables. The static cursor and nextCursor
 * counters are rewritten by every method and shared across all instances.
 */
package util.channel;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.decoding.Logger;
import util.apdu.ApduRouter;

/**
 * The CountDownTimer base drives the callbacks: onTick at each countDownInterval, and onFinish
 * once millisInFuture has elapsed.
 */
final class ResetCountDownTimer extends CountDownTimer {
    /**
     * Handed back unchanged to onCredentialsTimeout when the timer finishes; onTick does not use
     * it.
     */
    final PaymentService service;
    final BasePaymentService owner;
    /**
     * Forwarded as-is to onCredentialsTimeout; nothing else in this class reads it.
     */
    final long resetDelay;

    // Tables and offsets used by decode()
    private static int baseKey = 0;
    /**
     * Read by decode only when dataBytes is null; otherwise decode uses the byte table.
     */
    private static short[] dataShorts = null;
    private static byte[] dataBytes = null;
    private static int xorKey = 0;
    /**
     * Added to the requested length in decode to get the character count. A length of -72 gives a
     * total of 0, so decode returns an empty string.
     */
    private static int stride = 0;

    // Counters that drive the opaque branch conditions
    private static int cursor = 0;
    /**
     * Each update stores a sum reduced mod 128, and the parity of such sums selects branches in
     * onTick, onFinish and decode.
     */
    private static int nextCursor = 1;

    static {
        // Runs once when the class loads, before any decode call. dataBytes is non-null from here
        // on, so decode takes the byte-table paths.
        stride = 72;
        dataBytes = new byte[]{};
        xorKey = 1075872;
        baseKey = 1864752269;
    }

    /**
     * Passes the duration and interval straight to CountDownTimer and keeps the owner, service and
     * delay for use in the callbacks.
     */
    ResetCountDownTimer(BasePaymentService owner, long millisInFuture, long countDownInterval, PaymentService service, long resetDelay) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.service = service;
        this.resetDelay = resetDelay;
    }

    /**
     * Called on each interval with the time left in milliseconds. It does nothing beyond logging
     * unless the owner's cvmResetListener is set.
     */
    public void onTick(long millisUntilFinished) {
        int zero = 2 % 2;
        String tag = BasePaymentService.TAG;
        StringBuilder builder = new StringBuilder();
        int trimmedLength = TextUtils.getTrimmedLength("");
        int lastIndex = -TextUtils.lastIndexOf("", '0');
        byte offsetAfter = (byte) TextUtils.getOffsetAfter("", 0);
        int negTrimmed = -TextUtils.getTrimmedLength("");
        int maxKeyShift = -(KeyEvent.getMaxKeyCode() >> 16);
        // The message is the decoded prefix followed by millisUntilFinished. The arguments come
        // from Android calls on empty or zero inputs, combined through add-by-identity arithmetic:
        // for example, (a ^ b) + ((a & b) << 1) is a + b. Changing any term changes the decoded
        // text.
        Logger.debug(tag,
                builder.append(decode((0x90da2373 ^ trimmedLength) + ((0x90da2373 & trimmedLength) << 1),
                ((0xffffffe5 | -lastIndex) << 1) - (0xffffffe5 ^ -lastIndex), offsetAfter, (short) ((0xffffff99 ^ -negTrimmed) + ((~0x66 & -negTrimmed) << 1)),
                ((0xffef95a3 | -maxKeyShift) << 1) - (0xffef95a3 ^ -maxKeyShift)).intern()).append(millisUntilFinished).toString());
        // 34 is not a listed case, so a non-null listener goes to default. A null listener hits
        // case 58, and the method ends after the debug log.
        switch (owner.cvmResetListener != null ? 34 : 58) {
            case 58:
                break;
            default:
                {
                    // Subtracting ~23 (which is -24) and then 1 adds 23, so a nextCursor of 1
                    // gives a cursor of 24.
                    int step = nextCursor - ~23 - 1;
                    cursor = step % 128;
                    if (step % 2 != 0) {}
                    int threadPriority = android.os.Process.getThreadPriority(0);
                    int bias = -20;
                    int shiftedPriority = ((threadPriority | -bias) << 1) - (threadPriority ^ -bias) >> 6;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
                    int rgb = Color.rgb(0, 0, 0);
                    short length = (short) (3 - ~-(-TextUtils.indexOf("", "")) - 1);
                    int gidForName = android.os.Process.getGidForName("");
                    // Builds the tag for the info log. ((a | b) << 1) - (a ^ b) and (a & b) + (a |
                    // b) both equal a + b, the same identity used throughout.
                    String eventTag = decode((0x90da239e & shiftedPriority) + (0x90da239e | shiftedPriority), (~0x31 & uptimeSign) + (0xffffffce | uptimeSign),
                            (byte) ((0x1000000 ^ rgb) + ((0x1000000 & rgb) << 1)), length,
                            ((0xffef95ce | gidForName) << 1) - (0xffef95ce ^ gidForName)).intern();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int start = -1864752204 + (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int fadeShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                    int metaMask = -(byte) KeyEvent.getModifierMetaStateMask();
                    int positionType = -ExpandableListView.getPackedPositionType(0L);
                    int repeatShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
                    Logger.info(eventTag,
                            decode(start, (~0x2a & fadeShift) + (0xffffffd5 | fadeShift), (byte) ((~0 & metaMask) + (0xffffffff | metaMask)),
                            (short) (((0x69 | positionType) << 1) - (0x69 ^ positionType)),
                            ((0xffef95cf | repeatShift) << 1) - (0xffef95cf ^ repeatShift)).intern());
                    // Integer division truncates, so 4999 ms left reports 4 seconds and the final
                    // sub-second tick reports 0.
                    owner.cvmResetListener.onCredentialsTimeoutCountDown((int) (millisUntilFinished / 1000L));
                    int current = nextCursor;
                    int offset = -55;
                    // -offset is 55, and (x & 55) + (x | 55) equals x + 55, so a nextCursor of 1
                    // gives 56.
                    int next = (current & -offset) + (current | -offset);
                    cursor = next % 128;
                    // Both cases return immediately, so nothing else in onTick runs after the
                    // listener call.
                    switch (next % 2 != 0 ? 69 : 10) {
                        case 10:
                            {
                                int filler = 2 % 2;
                                return;
                            }
                        default:
                            {
                                int filler = 2 - ~4 - 1;
                                return;
                            }
                    }
                }
        }
    }

    /**
     * Runs once when the countdown completes. An inactive owner only gets a debug log, while an
     * active one goes through the listener path.
     */
    public void onFinish() {
        int zero = 2 % 2;
        int current = nextCursor;
        // (x ^ 0x4d) + ((x & 0x4d) << 1) is x + 77.
        int step = (current ^ 0x4d) + ((current & 0x4d) << 1);
        cursor = step % 128;
        if (step % 2 != 0) {}
        // Case 0 is the inactive owner; any active owner falls to default.
        switch (owner.active ? 1 : 0) {
            case 0:
                {
                    String tag = BasePaymentService.TAG;
                    int repeatShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int frictionSign = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    byte capsMode = (byte) TextUtils.getCapsMode("", 0, 0);
                    int tapShift = ViewConfiguration.getTapTimeout() >> 16;
                    int negTrimmed = -TextUtils.getTrimmedLength("");
                    Logger.debug(tag,
                            decode((0x90da2465 & -repeatShift) + (0x90da2465 | -repeatShift), (~9 & frictionSign) + (0xfffffff6 | frictionSign), capsMode,
                            (short) (((0xffffff8b | tapShift) << 1) - (0xffffff8b ^ tapShift)),
                            (0xffef95a3 ^ -negTrimmed) + ((~0x106a5c & -negTrimmed) << 1)).intern());
                    int previous = cursor;
                    // Equals previous + 23 by the same identity, and the result becomes
                    // nextCursor.
                    int advanced = ((previous | 0x17) << 1) - (previous ^ 0x17);
                    nextCursor = advanced % 128;
                    if (advanced % 2 == 0) {}
                    int filler = 2 % 2;
                    break;
                }
            default:
                {
                    int previous = nextCursor;
                    int advanced = (previous & 0x6f) + (previous | 0x6f);
                    cursor = advanced % 128;
                    if (advanced % 2 != 0) {}
                    // Cancels the owner's countDownTimer before the timeout is reported, so that
                    // timer sends no further ticks.
                    owner.countDownTimer.cancel();
                    String tag = BasePaymentService.TAG;
                    int start = -1864752176 - ~View.MeasureSpec.makeMeasureSpec(0, 0) - 1;
                    float length = PointF.length(0.0F, 0.0F);
                    int count = -22 - ~-(-(length > 0.0F ? 1 : length == 0.0F ? 0 : -1)) - 1;
                    byte measuredStates = (byte) View.combineMeasuredStates(0, 0);
                    short resolvedSize = (short) (118 + View.resolveSize(0, 0));
                    int mirror = -AndroidCharacter.getMirror('0');
                    Logger.debug(tag, decode(start, count, measuredStates, resolvedSize, (~0x106a8c & -mirror) + (0xffef9573 | -mirror)).intern());
                    // Without a listener the timeout cannot be reported, so an
                    // IllegalStateException is thrown after the cancel and debug log. In that case
                    // the channel is not set inactive.
                    if (owner.cvmResetListener == null) {
                        int size = View.MeasureSpec.getSize(0);
                        int fadeShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                        byte delayShift = (byte) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        short indexLength = (short) (-41 - ~-(-TextUtils.indexOf("", '0', 0, 0)) - 1);
                        int slopShift = ViewConfiguration.getWindowTouchSlop() >> 8;
                        throw new IllegalStateException(decode((0x90da2401 & size) + (0x90da2401 | size),
                                (0xa & -fadeShift) + (0xa | -fadeShift), delayShift, indexLength, (~0x106a52 & -slopShift) + (0xffef95ad | -slopShift)).intern());
                    }
                    int eventStart = -1864752226 - ~(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 1;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int timeoutSign = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    String eventTag = decode(eventStart, ((0xffffffd0 | timeoutSign) << 1) - (0xffffffd0 ^ timeoutSign),
                            (byte) (16777216 + Color.rgb(0, 0, 0)), (short) (3 + Gravity.getAbsoluteGravity(0, 0)),
                            -1075763 + (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
                    int lastIndexOf = TextUtils.lastIndexOf("", '0');
                    int mirrorCount = -100 - ~AndroidCharacter.getMirror('0') - 1;
                    byte packedGroup = (byte) ExpandableListView.getPackedPositionGroup(0L);
                    int negRgb = -Color.rgb(0, 0, 0);
                    Logger.info(eventTag,
                            decode((0x90da2453 ^ lastIndexOf) + ((0x90da2453 & lastIndexOf) << 1), mirrorCount, packedGroup,
                            (short) ((0xfefffffc ^ negRgb) + ((0xfefffffc & negRgb) << 1)),
                            -1075761 + ExpandableListView.getPackedPositionGroup(0L)).intern());
                    // Reports the timeout with the PaymentService given at construction, the
                    // owner's cvmMethod as read at finish time, and resetDelay.
                    owner.cvmResetListener.onCredentialsTimeout(service, owner.cvmMethod, resetDelay);
                    int stepped = cursor + 7;
                    nextCursor = stepped % 128;
                    switch (stepped % 2 == 0 ? 88 : 8) {
                        case 88:
                            {
                                int filler = 3 >>> 4;
                                break;
                            }
                        default:
                            {
                                int filler = 2 % 2;
                                break;
                            }
                    }
                    break;
                }
        }
        // Reached from both branches unless the exception above was thrown.
        // ApduRouter.instance.current() must return a channel at this point.
        ApduRouter.instance.current().setActive(false);
        int finalStep = nextCursor + 7;
        cursor = finalStep % 128;
        switch (finalStep % 2 != 0 ? 21 : 6) {
            case 6:
                return;
            default:
                try {
                    ((ResetCountDownTimer) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Decodes an obfuscated string from the static tables
    private static String decode(int index, int length, byte mask, short shift, int base) {
        // Builds a string from the static tables. The first character is base + xorKey, and each
        // later one is derived from the previous character and a table entry shifted by shift and
        // combined with mask. Characters therefore accumulate rather than being looked up
        // independently.
        int zero = 2 % 2;
        int position = index;
        int count = length;
        byte xorMask = mask;
        short offset = shift;
        int charBase = base;
        StringBuilder builder = new StringBuilder();
        int total;
        int useTable;
        // total is length + stride. Only a sum of exactly -1 switches to reading the length from
        // the table at index + baseKey.
        switch ((total = count + stride) == -1 ? 84 : 59) {
            case 59:
                {
                    useTable = 0;
                    int step = cursor + 63;
                    nextCursor = step % 128;
                    if (step % 2 == 0) {}
                    int filler = 2 % 2;
                    break;
                }
            default:
                useTable = 1;
                break;
        }
        int fromTable = useTable;
        if (useTable != 0) {
            switch (dataBytes != null ? 21 : 59) {
                case 59:
                    // Either read is narrowed, so the table entry plus stride wraps to a short or
                    // a byte.
                    total = (short) (dataShorts[position + baseKey] + stride);
                    break;
                default:
                    {
                        total = (byte) (dataBytes[position + baseKey] + stride);
                        int filler = 2 % 2;
                        break;
                    }
            }
        }
        // A total of zero or less skips all character generation, so decode returns an empty
        // string.
        if (total > 0) {
            int step = nextCursor + 21;
            cursor = step % 128;
            int start;
            int adjust;
            if (step % 2 != 0) {
                // The parity of nextCursor + 21 picks the start index. One formula divides and
                // takes the result mod baseKey; the other adds position, total and baseKey and
                // subtracts 2. adjust adds 1 only when the length came from the table.
                start = (position / total >>> 5) % baseKey;
                switch (fromTable != 0 ? 0 : 1) {
                    case 0:
                        adjust = 1;
                        break;
                    default:
                        adjust = 0;
                        break;
                }
            } else {
                start = position + total - 2 + baseKey;
                if (fromTable == 0) {
                    adjust = 0;
                } else {
                    adjust = 1;
                }
            }
            int tableIndex = start + adjust;
            byte key = xorMask;
            // The first character is written before the loop, so written starts at 1 and a total
            // of 1 yields a one-character string.
            char current = (char) (charBase + xorKey);
            builder.append(current);
            int written = 1;
            // Appends total - 1 more characters, one per pass.
            while (true) {
                switch (written < total ? 0 : 1) {
                    case 0:
                        {
                            int inner = cursor + 47;
                            nextCursor = inner % 128;
                            if (inner % 2 == 0) {}
                            switch (dataBytes != null ? 1 : 0) {
                                case 1:
                                    {
                                        int branch = cursor + 49;
                                        nextCursor = branch % 128;
                                        // On an even branch sum, the previous character is
                                        // multiplied by a shifted, masked entry and the index
                                        // jumps forward by 106. Otherwise the entry plus shift,
                                        // XORed with mask, is added and the index steps back by
                                        // one.
                                        if (branch % 2 == 0) {
                                            byte[] bytes = dataBytes;
                                            int previousIndex = tableIndex;
                                            tableIndex += 106;
                                            current *= (byte) (bytes[previousIndex] >>> offset) | key;
                                            break;
                                        }
                                        current += (byte) (dataBytes[tableIndex--] + offset) ^ key;
                                        break;
                                    }
                                default:
                                    {
                                        // Reached only when dataBytes is null; walks dataShorts
                                        // backwards in the same way.
                                        current += (short) (dataShorts[tableIndex--] + offset) ^ key;
                                        int branch = nextCursor + 87;
                                        cursor = branch % 128;
                                        if (branch % 2 != 0) {}
                                        int filler = 2 % 2;
                                        break;
                                    }
                            }
                            builder.append(current);
                            written++;
                            continue;
                        }
                    default:
                        break;
                }
                break;
            }
        }
        // The counter update after this point does not affect the returned string.
        String result = builder.toString();
        int finalStep = cursor + 13;
        nextCursor = finalStep % 128;
        if (finalStep % 2 == 0) {}
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
