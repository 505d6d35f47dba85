/*
 * Logs a message and then passes the stored MobileGatewayError to the listener of the
 * EnrollmentCallback it was built with. decode XORs each input char with i * r and STATIC_KEY. The
 * counters ctr_m and ctr_n are shared with run, and their parity decides whether decode first
 * throws.
 */
package util.callback.dispatch;

import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import util.decoding.Logger;

/**
 * A Runnable that logs and delivers a gateway error to the enrollment listener.
 */
final class MobileErrorNotifyTask implements Runnable {

    final MobileGatewayError error;
    final EnrollmentCallback owner;

    /**
     * Only the low 16 bits of STATIC_KEY affect output, because decode casts each result to char.
     */
    private static final long STATIC_KEY = -5606563061255549809L;

    MobileErrorNotifyTask(EnrollmentCallback owner, MobileGatewayError error) {
        this.owner = owner;
        this.error = error;
    }

    /** Scrambler counter */
    private static int ctr_m = 0, ctr_n = 1;

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(String s, int r) {
        int step = ctr_n + 5;
        ctr_m = step % 128;
        if (step % 2 != 0) {
            // always throws NullPointerException
            ((MobileErrorNotifyTask) null).superHashCode();
        }
        char[] input = null;
        if (s != null) {
            ctr_m = (ctr_n + 23) % 128;
            input = s.toCharArray();
        }
        char[] output = new char[input.length];
        for (int i = 0; i < input.length; i++) {
            ctr_n = (ctr_m + 83) % 128;
            // i * r is an int widened to long for the XOR with STATIC_KEY, and the char cast drops
            // all but the low 16 bits.
            output[i] = (char) (input[i] ^ i * r ^ STATIC_KEY);
            ctr_n = (ctr_m + 83) % 128;
        }
        return (new String(output));
    }

    @Override
    public void run() {
        ctr_n = (ctr_m + 111) % 128;
        // resolveSizeAndState with size 0 and an UNSPECIFIED spec returns 0, so sizeState is 0 and
        // r is 0x2327.
        int sizeState = -View.resolveSizeAndState(0, 0, 0);
        String tag = decode("",
                (0x2327 & sizeState) + (0x2327 | sizeState)).intern();
        int barSize = ViewConfiguration.getScrollBarSize() >> 8;
        Logger.log(tag,
                decode("", (0x394d ^ barSize) + ((0x394d & barSize) << 1)).intern());
        owner.listener.onError(error);
        ctr_m = (ctr_n + 35) % 128;
    }

    /**
     * Returns Object's identity hash; decode calls it on a null reference only to raise its
     * exception.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
