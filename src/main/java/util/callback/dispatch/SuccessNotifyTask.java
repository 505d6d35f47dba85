/*
 * Runs one of two deliveries, chosen by constructor. Built with an EnrollmentCallback, it logs and
 * passes termsAndConditions and issuerData to that callback's listener. Built with a
 * CallbackDispatcher, it logs and passes the dispatcher's request and terms to the dispatcher's
 * listener. run tests whether outer is set to choose between them. decodeRotated shifts every
 * char, rotates the array and can reverse it. decode runs PairCipher over char pairs with four
 * fixed keys and trims the result. The static counters change only which branch a step takes.
 */
package util.callback.dispatch;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import util.decoding.Logger;
import util.digitization.TermsAndConditionsImpl;
import util.sdk.crypto.strings.PairCipher;

/**
 * A Runnable that logs and delivers success data to the enrollment listener, or a product's terms and
 * conditions to the dispatcher's listener.
 */
final class SuccessNotifyTask implements Runnable {

    final TermsAndConditionsImpl termsAndConditions;
    final IssuerData issuerData;
    final EnrollmentCallback owner;

    SuccessNotifyTask(EnrollmentCallback owner,
            TermsAndConditionsImpl termsAndConditions, IssuerData issuerData) {
        this.owner = owner;
        this.termsAndConditions = termsAndConditions;
        this.issuerData = issuerData;
        // Every field is final, so each constructor must assign all five; the ones its path does
        // not use are set to null.
        this.outer = null;
        this.terms = null;
    }

    /**
     * cha is subtracted from every char in decodeRotated, after offset is added.
     */
    private static int counter = 0, index = 1, cha = 46;

    /**
     * Decodes an obfuscated string: shifts each char, rotates and optionally reverses.
     */
    private static String decodeRotated(String text, int offset, int rotShift, int length, boolean reverse) {
        char[] input = null;
        if (text != null) {
            counter = (index + 33) % 128;
            input = text.toCharArray();
        }

        int rot = rotShift;
        int len = length;
        boolean rev = reverse;

        // output has length chars, so input must hold at least that many.
        char[] output = new char[len];

        counter = (index + 83) % 128;
        for (int i = 0; i < len; i++) {
            // With offset 140 and cha 46, every char moves up by 94.
            output[i] = (char) (offset + input[i]);
            output[i] -= cha;
        }

        // This rotates left by rot; e.g. len 5, rot 2 turns [a,b,c,d,e] into [c,d,e,a,b]. rot must
        // not exceed len.
        if (rot > 0) {
            index = (counter + 23) % 128;
            int split = rot;
            char[] temp = new char[len];
            System.arraycopy(output, 0, temp, 0, len);
            System.arraycopy(temp, 0, output, len - split, split);
            System.arraycopy(temp, split, output, 0, len - split);
        }

        if (rev) {
            char[] temp = new char[len];
            int i2 = 0;
            while (i2 < len) {
                int step = index + 75;
                counter = step % 128;

                if (step % 2 == 0) {
                    // The even branch copies from the far end, giving a plain reversal.
                    temp[i2] = output[len - i2 - 1];
                    i2++;
                } else {
                    temp[i2] = output[len << i2 >> 1];
                    i2 += 10;
                }
            }

            output = temp;
        }

        return (new String(output));
    }

    @Override
    public void run() {
        // outer is non-null only with the CallbackDispatcher constructor, so it routes to
        // notifyDispatcher.
        if (outer != null) {
            notifyDispatcher();
            return;
        }
        index = (counter + 1) % 128;

        String tag = CardEnrollmentManager.TAG;
        long threadTime = SystemClock.currentThreadTimeMillis();
        // Thread CPU time is never negative, so the comparison with -1 gives 1 and offset is 139.
        int offset = 140 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int zoomSign = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        // (a ^ b) + ((a & b) << 1) equals a + b; a positive zoom timeout gives a rotation of 0x2a
        // - 1 = 41.
        Log.d(tag, decodeRotated("",
                offset, (0x2a ^ -zoomSign) + ((0x2a & -zoomSign) << 1),
                54 + View.MeasureSpec.makeMeasureSpec(0, 0), false).intern());
        // ~-y equals y - 1, so offset2 reduces to 149 plus the shifted pressed-state duration.
        int offset2 = 149 - ~-(-(ViewConfiguration.getPressedStateDuration() >> 16)) - 1;
        int slop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        int defaultSize = View.getDefaultSize(0, 0);
        String logTag = decodeRotated("",
                offset2, (0xb & slop) + (0xb | slop), (0x17 & -defaultSize) + (0x17 | -defaultSize), true).intern();
        int offset3 = 151 + TextUtils.indexOf("", "", 0, 0);
        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        long zoomTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        int zoomSign2 = -(zoomTimeout2 < 0L ? -1 : zoomTimeout2 == 0L ? 0 : 1);
        Logger.log(logTag,
                decodeRotated("", offset3, (8 ^ -offsetAfter) + ((8 & -offsetAfter) << 1),
                        (8 ^ -zoomSign2) + ((8 & -zoomSign2) << 1), false).intern());

        // The enrollment listener gets both objects from the first constructor, only after both
        // log calls.
        owner.listener.onSuccess(termsAndConditions, issuerData);
        counter = (index + 71) % 128;
    }

    final TermsAndConditionsImpl terms;
    final CallbackDispatcher outer;
    /**
     * The four keys are passed to PairCipher.process for every pair decode handles; the static
     * block sets them once.
     */
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;
    // Counters advanced on every call; their values never change the result.
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    static {
        key1 = '\u8e66';
        key2 = '\ueb20';
        key3 = '\uf489';
        key0 = '\u2d75';
    }

    /**
     * Used for the dispatcher path; outer set here is what run checks.
     */
    SuccessNotifyTask(CallbackDispatcher callbackDispatcher, TermsAndConditionsImpl termsAndConditionsImpl) {
        this.outer = callbackDispatcher;
        this.terms = termsAndConditionsImpl;
        this.owner = null;
        this.termsAndConditions = null;
        this.issuerData = null;
    }

    // Delivers the accepted terms to the dispatcher's listener.
    private void notifyDispatcher() {
        int unused = 2 % 2;
        // ~-(-15) is ~15, which is -16, so next is secondaryCounter + 15.
        int next = secondaryCounter - ~-(-15) - 1;
        primaryCounter = next % 128;
        if (next % 2 != 0) {}
        String tag = CardEnrollmentManager.logTag;
        int offset = -TextUtils.indexOf("", "", 0, 0);
        Log.d(tag, decode("",
                (0x39 & -offset) + (0x39 | -offset)).intern());
        int sizeOffset = -View.getDefaultSize(0, 0);
        Logger.log(decode("",
                ((0x1a | -sizeOffset) << 1) - (0x1a ^ -sizeOffset)).intern(),
                decode("",
                9 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        // The dispatcher's own request goes to its listener with the terms given to this
        // constructor.
        this.outer.listener.onSuccess(this.outer.request, this.terms);
        int counter = primaryCounter;
        // This equals counter + 0x71 by the same add identity.
        int after = (counter ^ 0x71) + ((counter & 0x71) << 1);
        secondaryCounter = after % 128;
        if (after % 2 == 0) {}
    }

    // Decodes the chars two at a time and keeps the first resultLength of them.
    private static String decode(String encoded, int resultLength) {
        // value starts as the String and is replaced by its char array, so one variable serves
        // both stages.
        Object value = encoded;
        int unused = 2 % 2;
        int step = primaryCounter + 81;
        secondaryCounter = step % 128;
        if (step % 2 == 0) {
            int branch;
            try {
                ((SuccessNotifyTask) null).baseHashCode();
                branch = value != null ? 97 : 44;
            } catch (Throwable e) {
                throw e;
            }
            switch (branch) {
                case 44:
                    break;
                default:
                    value = ((String) value).toCharArray();
                    break;
            }
        } else {
            switch (value != null ? 52 : 6) {
                case 52:
                    value = ((String) value).toCharArray();
                    break;
                default:
                    break;
            }
        }
        char[] chars = (char[]) value;
        int length = resultLength;
        char[] result = new char[chars.length];
        int index = 0;
        char[] pair = new char[2];
        int unused2 = 2 % 2;
        // Each step reads chars[index + 1], so encoded must have even length.
        while (index < chars.length) {
            pair[0] = chars[index];
            pair[1] = chars[index + 1];
            // The pair is read back right after the call, so process works on it in place.
            PairCipher.process(pair, key0, key1, key2, key3);
            result[index] = pair[0];
            result[index + 1] = pair[1];
            index += 2;
            int step2 = secondaryCounter + 51;
            primaryCounter = step2 % 128;
            if (step2 % 2 != 0) {
                int ignored = 4 >>> 3;
                continue;
            }
            int ignored = 2 % 2;
        }
        // resultLength must not exceed chars.length; chars past it are dropped.
        String decoded = new String(result, 0, length);
        int step3 = secondaryCounter + 1;
        primaryCounter = step3 % 128;
        // An odd step3 takes the branch whose null call throws before returning.
        switch (step3 % 2 != 0 ? 47 : 16) {
            case 47:
                try {
                    ((SuccessNotifyTask) null).baseHashCode();
                    return decoded;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return decoded;
        }
    }

    /**
     * Returns Object's identity hash; decode calls it on a null reference only to raise its
     * exception.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
