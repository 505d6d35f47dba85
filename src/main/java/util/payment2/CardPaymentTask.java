/*
 * Reports a refused payment operation back to the caller when the task runs. It writes a debug log
 * line if SdkFlags.debug is set, then an error log line, and then passes an OPERATION_NOT_ALLOWED
 * error to the listener. Every log text and the error message are rebuilt at run time by
 * decodeString. Two static counters, shared by run and decodeString across all instances, advance
 * on each step, and their parity chooses branches.
 */
package util.payment2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.apdu.ErrorFactory;
import util.bridge.SdkFlags;
import util.decoding.Logger;

final class CardPaymentTask implements Runnable {
    final PaymentServiceListener listener;
    final CardPaymentHandler outer;
    /**
     * Subtracted from every rebuilt character after the base has been added to it or multiplied
     * into it.
     */
    private static int xorMask = 143;
    /**
     * Each update adds a constant to the other counter and reduces modulo 128, so both counters
     * stay in 0..127.
     */
    private static int stateIndex = 0;
    private static int stateFlag = 1;

    CardPaymentTask(CardPaymentHandler outer, PaymentServiceListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int next = stateFlag + 121;
        stateIndex = next % 128;
        boolean debug = SdkFlags.debug;
        if (next % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        if (debug) {
            int logStep = stateFlag + 23;
            stateIndex = logStep % 128;
            // getAbsoluteGravity(0, 0) and indexOf("", "", 0) both return 0, and a long-press
            // timeout below 65536 ms shifts to 0, so this call gets base 232, shift 21, length 54
            // and reverse true.
            Logger.debug(CardPaymentHandler.TAG, decodeString("", 232 - Gravity.getAbsoluteGravity(0, 0), 21 - TextUtils.indexOf("", "", 0), 54 - (ViewConfiguration.getLongPressTimeout() >> 16), true).intern());
            int doneStep = stateFlag + 125;
            stateIndex = doneStep % 128;
        }
        // With the same zero terms this call gets base 247, shift 21 and length 22, with no
        // reversal, and the result becomes the log tag.
        String tag = decodeString("", 247 + MeasureSpec.getMode(0), 21 + (ViewConfiguration.getLongPressTimeout() >> 16), 22 - ExpandableListView.getPackedPositionType(0L), false).intern();
        int base = 250 + TextUtils.indexOf("", '0');
        float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        long nanos = SystemClock.elapsedRealtimeNanos();
        // indexOf("", '0') returns -1, so base is 249; complexToFraction(0, ...) is 0, so shift
        // stays 4; elapsed nanoseconds are positive after boot, so length becomes 7.
        Logger.error(tag, decodeString("", base, 4 - (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1)), 6 + (nanos < 0L ? -1 : nanos == 0L ? 0 : 1), false).intern());
        float value = TypedValue.complexToFloat(0);
        long errorNanos = SystemClock.elapsedRealtimeNanos();
        // complexToFloat(0) is 0 and the positive clock adds 1, so the message is rebuilt with
        // base 237, shift 14 and length 34.
        this.listener.onError(ErrorFactory.create(PaymentServiceErrorCode.OPERATION_NOT_ALLOWED, decodeString("", 237 - (value > 0.0f ? 1 : (value == 0.0f ? 0 : -1)), 13 + (errorNanos < 0L ? -1 : errorNanos == 0L ? 0 : 1), 34 - (ViewConfiguration.getPressedStateDuration() >> 16), false).intern()));
        int last = stateFlag + 81;
        stateIndex = last % 128;
        if (last % 2 == 0) {
            return;
        }
        Object[] empty = null;
        int size = empty.length;
    }

    // Rebuilds an obfuscated string: shifts each char, rotates the result and optionally reverses it.
    private static String decodeString(String str, int base, int shift, int length, boolean reverse) {
        int unused = 2 % 2;
        int next = stateIndex + 71;
        stateFlag = next % 128;
        char[] source = null;
        if (str != null) {
            source = str.toCharArray();
            int step = stateIndex + 25;
            stateFlag = step % 128;
        }
        char[] result = new char[length];
        int i = 0;
        // On the odd-step path each char becomes source + base - xorMask, for example 100 + 232 -
        // 143 = 189. The even-step path multiplies instead and advances i by 109, which ends the
        // loop for any length up to 109.
        while ((i < length ? 'J' : 'c') == 'J') {
            int step = stateIndex + 37;
            stateFlag = step % 128;
            if ((step % 2 == 0 ? (char) 2 : '\n') != 2) {
                result[i] = (char) (source[i] + base);
                result[i] = (char) (result[i] - xorMask);
                i++;
            } else {
                result[i] = (char) (source[i] * base);
                result[i] = (char) (result[i] - xorMask);
                i += 109;
            }
        }
        // Rotates left by shift, so with length 5 and shift 2, "ABCDE" becomes "CDEAB". A shift
        // larger than length makes arraycopy throw.
        if ((shift > 0 ? '@' : '>') != '>') {
            int step = stateIndex + 17;
            stateFlag = step % 128;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - shift, shift);
            System.arraycopy(copy, shift, result, 0, length - shift);
        }
        // Reversal runs after the rotation, so swapping these two steps would give a different
        // string.
        if ((reverse ? 'I' : '(') == 'I') {
            char[] reversed = new char[length];
            int j = 0;
            int step = stateFlag + 121;
            stateIndex = step % 128;
            while (true) {
                if (!(j < length)) {
                    result = reversed;
                    break;
                }
                reversed[j] = result[(length - j) - 1];
                j++;
            }
        }
        return new String(result);
    }
}
