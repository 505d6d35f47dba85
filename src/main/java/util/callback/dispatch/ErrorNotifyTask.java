/*
 * Logs a tagged message and then passes the stored GatewayErrorInfo to the listener of the
 * EnrollmentCallback it was built with. Both log strings come from decode, which XORs each cipher
 * char with one char of a key stream that ArrayMixer.mix updates at every position, plus the fixed
 * KEY, seed and prev values. The static counters frameNo and frameMark are shared by run and
 * decode and are rewritten on every call. The value run leaves in frameMark decides, through its
 * parity, which path decode takes first.
 */
package util.callback.dispatch;

import android.telephony.cdma.CdmaCellLocation;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import util.sdk.crypto.cipher.ArrayMixer;
import util.decoding.Logger;

/**
 * A Runnable that logs and delivers error info to the enrollment listener.
 */
final class ErrorNotifyTask implements Runnable {

    private static final long KEY = 0L;
    private static int seed = 0;
    /**
     * KEY, seed and prev are XORed into every decoded char, so changing any of them changes all
     * output of decode.
     */
    private static char prev = '\ub894';
    private static int frameNo = 0;
    private static int frameMark = 1;

    final GatewayErrorInfo errorInfo;
    final EnrollmentCallback owner;

    ErrorNotifyTask(EnrollmentCallback owner, GatewayErrorInfo errorInfo) {
        this.owner = owner;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        int nf = frameNo;
        // With frameNo at 0, frameMark becomes 41, so decode's step is 46, which is even, and the
        // first call passes the parity check.
        frameMark = (nf + 41) % 128;
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // degreesSign is the negated sign of degrees; an input of 0 quarter-seconds gives 0.0
        // degrees, so it is 0 here.
        int degreesSign = -(degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // (a & b) + (a | b) equals a + b, so with degreesSign 0 the shift is exactly 0xcbb8ae2.
        String tag = decode("",
                "", (0xcbb8ae2 & degreesSign) + (0xcbb8ae2 | degreesSign),
                (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), "\0\0\0\0").intern();
        int delayBits = ViewConfiguration.getScrollDefaultDelay() >> 16;
        float fraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Logger.log(tag,
                decode("", "",
                        ((0x23a08cd | -delayBits) << 1) - (0x23a08cd ^ -delayBits),
                        (char) (fraction2 > 0.0F ? 1 : fraction2 == 0.0F ? 0 : -1), "\0\0\0\0").intern());
        // The listener is called only after both decodes and the log call return, so an exception
        // there means it is not notified.
        owner.listener.onError(errorInfo);
        frameMark = (frameNo + 89) % 128;
    }

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(String seedText, String maskText, int shift, char mask, String cipherText) {
        int step = frameMark + 5;
        frameNo = step % 128;
        if (step % 2 != 0) {
            // always throws ArithmeticException
            int trap = 21 / 0;
        }
        char[] seedChars = seedText != null ? seedText.toCharArray() : null;
        char[] maskChars = null;
        if (maskText != null) {
            frameMark = (frameNo + 9) % 128;
            maskChars = maskText.toCharArray();
        }
        char[] cipherChars = null;
        if (cipherText != null) {
            frameMark = (frameNo + 99) % 128;
            cipherChars = cipherText.toCharArray();
        }
        // mix changes ks and scramble at each position; working on clones leaves the arrays built
        // from the arguments unchanged.
        char[] ks = maskChars.clone();
        char[] scramble = seedChars.clone();
        ks[0] ^= mask;
        scramble[2] += (char) shift;
        int length = cipherChars.length;
        char[] result = new char[length];
        frameNo = (frameMark + 67) % 128;
        for (int i = 0; i < length; i++) {
            ArrayMixer.mix(ks, scramble, i);
            // The key-stream index (i + 3) % 4 cycles through the first four entries, e.g. i = 0
            // uses ks[3] and i = 1 uses ks[0], so maskText must give at least four chars.
            result[i] = (char) (cipherChars[i] ^ ks[(i + 3) % 4] ^ KEY ^ seed ^ prev);
        }
        return new String(result);
    }
}
