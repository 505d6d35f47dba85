/*
 * Runs as a task that logs two debug texts and then tells the captured PushServiceListener that
 * the operation is complete. The listener is fixed at construction. If it is null, run returns
 * before any logging. Both logged texts come from decodeText, which adds the offset to each input
 * char, subtracts the shared delayBase, and then optionally rotates left and reverses the result.
 */
package util.provisioning;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;

import util.decoding.Logger;

final class CompletionReporter implements Runnable {

    final PaymentHelper paymentHelper;
    final PushServiceListener completionListener;

    CompletionReporter(PaymentHelper paymentHelper, PushServiceListener completionListener) {
        this.paymentHelper = paymentHelper;
        this.completionListener = completionListener;
    }

    @Override
    public void run() {
        // A null listener means no one is waiting, so neither the logging nor the callback takes
        // place.
        if (null == completionListener) {
            return;
        }

        String tag = PaymentHelper.TAG;
        int offset = 285 + KeyEvent.keyCodeFromString("");
        long uptimeMillis = SystemClock.uptimeMillis();
        // The rotation argument is 12 minus the sign of the uptime, so a positive uptime gives a
        // rotation of 11.
        Logger.logDebug(tag, decodeText("", offset,
                12 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                15 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), false).intern());

        String message = decodeText("",
                0x120 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                6 + TextUtils.indexOf("", "", 0, 0),
                0x13 + (ViewConfiguration.getScrollDefaultDelay() >> 16), true).intern();
        float minVolume = AudioTrack.getMinVolume();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The offset is 0x121 plus the sign of the minimum volume, so a volume of 0.0 gives 289.
        // The rotation is the sign of the scroll friction, so only a positive friction rotates by
        // one place.
        Logger.log(message, decodeText("",
                0x121 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1,
                0xa + (ViewConfiguration.getTapTimeout() >> 16), true).intern());

        // Completion is signalled only after both log calls have returned.
        completionListener.onComplete();
    }

    /**
     * This value is subtracted from every decoded char in every call.
     */
    private static int delayBase = 185;

    /**
     * Shifts each character by the given offset, then optionally rotates and reverses the result.
     */
    private static String decodeText(String encodedText, int offset, int rotation, int length, boolean reverse) {
        char[] encodedChars = encodedText != null ? encodedText.toCharArray() : null;
        char[] ciphertext = new char[length];
        for (int j = 0; j < length; j++) {
            // The sum and the subtraction are stored in a char, so results wrap modulo 65536.
            ciphertext[j] = (char) (offset + encodedChars[j]);
            ciphertext[j] -= delayBase;
        }

        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(ciphertext, 0, copy, 0, length);
            // The first rotation chars move to the tail, and the rest shift to the front. For
            // example, "abcde" with rotation 2 becomes "cdeab". The rotation must not exceed
            // length.
            System.arraycopy(copy, 0, ciphertext, length - rotation, rotation);
            System.arraycopy(copy, rotation, ciphertext, 0, length - rotation);
        }

        // Reversal comes after rotation, so "cdeab" from the rotation example ends as "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = ciphertext[length - i - 1];
            }
            ciphertext = reversed;
        }
        return new String(ciphertext);
    }
}
