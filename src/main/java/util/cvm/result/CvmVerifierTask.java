/*
 * Reports a failed cardholder PIN check to a CHCodeVerifierListener when run. If attempts remain,
 * it logs the count, wraps a WRONG_PIN error code with a message and calls onVerificationError;
 * otherwise it logs twice and calls maxRetryReached. Each run makes exactly one listener call. The
 * log and error texts are built at runtime by decodeString. Its offsets and masks come from
 * Android platform calls mixed with fixed numbers.
 */
package util.cvm.result;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierErrorCode;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import util.sdk.codec.cipher.ArrayMixer;
import util.decoding.Logger;
import util.bridge.ErrorWrapper;

final class CvmVerifierTask implements Runnable {

    /**
     * These three statics are XORed into every decoded character. Because the result is cast to
     * char, only the low 16 bits of the combined long value matter.
     */
    private static long mixKey = 8211137441436472386L;
    private static int mixOffset = 0;
    private static char mixChar = '\0';
    /**
     * A positive value selects the wrong-PIN branch, and the same number is passed on to the
     * listener. Zero or a negative value selects the retry-limit branch.
     */
    final int attempt;
    final CvmVerifier verifier;
    final CHCodeVerifierListener listener;

    CvmVerifierTask(final CvmVerifier verifier, final int attempt, final CHCodeVerifierListener listener) {
        this.verifier = verifier;
        this.attempt = attempt;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Attempts left: report a wrong PIN, otherwise the retry limit is reached
        if (attempt > 0) {
            // The platform value is shifted right by 16 and negated before it is folded into the
            // decode offset, so the offset is computed at runtime rather than written as one
            // constant.
            int pressedStateShift = -(ViewConfiguration.getPressedStateDuration() >> 16);
            long uptimeMillis = SystemClock.uptimeMillis();
            // The sign of the uptime adds -1, 0 or 1 to the mask. The decoded text is followed by
            // the attempt number.
            Logger.debug(CvmVerifier.TAG, new StringBuilder().append(decodeString("", "",
                    ((0x21691b82 | pressedStateShift) << 1) - (0x21691b82 ^ pressedStateShift),
                    (char) (32715 + (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)), "")
                    .intern()).append(attempt).toString());
            String errorTag = decodeString("", "", Color.red(0), (char) KeyEvent.keyCodeFromString(""), "").intern();
            int packedPositionType = ExpandableListView.getPackedPositionType(0L);
            Logger.error(errorTag, decodeString("", "", 223396490 + TextUtils.indexOf("", '0', 0, 0),
                    (char) (((0xf1eb | packedPositionType) << 1) - (0xf1eb ^ packedPositionType)), "").intern());
            ErrorWrapper error = new ErrorWrapper<>(CHCodeVerifierErrorCode.WRONG_PIN,
                    decodeString("", "", 1202389326 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            (char) (45647 - ~(ViewConfiguration.getPressedStateDuration() >> 16) - 1), "").intern());
            // Returning here keeps maxRetryReached from also firing for the same run.
            listener.onVerificationError(attempt, error);
            return;
        }
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Logger.debug(CvmVerifier.TAG, decodeString("", "",
                -2015490309 - ~-(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 1,
                (char) View.combineMeasuredStates(0, 0), "").intern());
        int rgb = Color.rgb(0, 0, 0);
        String errorTag = decodeString("", "", (0x1000000 & rgb) + (0x1000000 | rgb),
                (char) View.resolveSizeAndState(0, 0, 0), "").intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        Logger.error(errorTag, decodeString("", "",
                -1268097412 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                (char) (42641 - ~-View.getDefaultSize(0, 0) - 1), "").intern());
        // Reached only when attempt is zero or negative, after the debug and error log lines.
        listener.maxRetryReached();
    }

    // Decodes data by xoring it with a key stream mixed from the key and seed
    private static String decodeString(String data, String key, int offset, final char mask, String seed) {
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyState = keyChars.clone();
        char[] seedState = seedChars.clone();
        // The mask alters the first key char and the offset alters the third seed char, both
        // before any mixing, so every output character depends on them.
        keyState[0] ^= mask;
        seedState[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // The state is remixed with the index on each step. The key slot used is (i+3)%4: slot
            // 3 for i=0, slot 0 for i=1, slot 1 for i=2, then repeating.
            ArrayMixer.mix(keyState, seedState, i);
            result[i] = (char) (int) (dataChars[i] ^ keyState[(i + 3) % 4] ^ mixKey ^ mixOffset ^ mixChar);
        }
        return new String(result);
    }
}
