/*
 * Runs as a task that forwards a ProvisioningServiceError to the helper's push listener after
 * logging two texts produced by decodeText. The listener is read from the helper when run
 * executes, not at construction. If it is null, the log and the callback are both skipped.
 * decodeText XORs each input char with a primary-key char that KeyMixer re-mixes at every
 * position, together with three static values.
 */
package util.provisioning;

import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

import util.app.codec.cipher.KeyMixer;
import util.decoding.Logger;

final class ErrorReporter implements Runnable {

    final PaymentHelper paymentHelper;
    final ProvisioningServiceError error;

    ErrorReporter(PaymentHelper paymentHelper, ProvisioningServiceError error) {
        this.paymentHelper = paymentHelper;
        this.error = error;
    }

    @Override
    public void run() {
        if (paymentHelper.pushServiceListener == null) {
            return;
        }

        Logger.log(
            decodeText(
                "",
                "",
                0x8b90d6ea + TextUtils.indexOf("", '0', 0),
                (char) (0xdbde - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                "").intern(),
            decodeText(
                "",
                "",
                -995497489 + (Process.myPid() >> 22),
                (char) (1 + TextUtils.indexOf("", '0', 0, 0)),
                "").intern());

        // The same error object passed to the constructor is delivered unchanged.
        paymentHelper.pushServiceListener.onError(error);
    }

    /**
     * None of these three fields is reassigned in this class, so each decoded char is XORed with
     * the same fixed combination.
     */
    private static long stateLong = 0L;
    private static int stateInt = 0;
    private static char keyChar = 21996;

    private static String decodeText(String encodedText, String primaryKey, int seedInt, char seedKey, String secondaryKey) {
        char[] secondaryChars = secondaryKey != null ? secondaryKey.toCharArray() : null;
        char[] primaryChars = primaryKey != null ? primaryKey.toCharArray() : null;
        char[] ciphedText = encodedText != null ? encodedText.toCharArray() : null;

        // Seeding and mixing change these copies rather than the arrays built from the key
        // strings.
        char[] keyNew = primaryChars.clone();
        char[] keyNew2 = secondaryChars.clone();
        // The first primary-key char is XORed with seedKey, and the third secondary-key char is
        // raised by seedInt truncated to a char.
        keyNew[0] ^= seedKey;
        keyNew2[2] += (char) seedInt;

        char[] decipherText = new char[ciphedText.length];
        // both keys are re-mixed for every position before a key character is picked
        for (int j = 0; j < decipherText.length; j++) {
            KeyMixer.storeMixKey(keyNew, keyNew2, j);
            // The index (j + 3) % 4 cycles through 3, 0, 1, 2, so only the first four primary-key
            // chars are read. For j = 0 that is index 3.
            decipherText[j] = (char) (ciphedText[j] ^ keyNew[(j + 3) % 4] ^ stateLong ^ stateInt ^ keyChar);
        }
        return new String(decipherText);
    }
}
