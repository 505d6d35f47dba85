package util.callback.dispatch;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import util.codec.Logger;
import util.digitization.TermsAndConditionsImpl;

/**
 * A Runnable that logs and delivers success data to the enrollment listener.
 */
final class SuccessNotifyTask implements Runnable {

    final TermsAndConditionsImpl termsAndConditions;
    final IssuerData issuerData;
    final CardEnrollmentManager.EnrollmentCallback owner;

    SuccessNotifyTask(CardEnrollmentManager.EnrollmentCallback owner,
            TermsAndConditionsImpl termsAndConditions, IssuerData issuerData) {
        this.owner = owner;
        this.termsAndConditions = termsAndConditions;
        this.issuerData = issuerData;
    }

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

        char[] output = new char[len];

        counter = (index + 83) % 128;
        for (int i = 0; i < len; i++) {
            output[i] = (char) (offset + input[i]);
            output[i] -= cha;
        }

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
        index = (counter + 1) % 128;

        String tag = CardEnrollmentManager.TAG;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int offset = 140 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int zoomSign = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        Log.d(tag, decodeRotated("",
                offset, (0x2a ^ -zoomSign) + ((0x2a & -zoomSign) << 1),
                54 + View.MeasureSpec.makeMeasureSpec(0, 0), false).intern());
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

        owner.listener.onSuccess(termsAndConditions, issuerData);
        counter = (index + 71) % 128;
    }
}
