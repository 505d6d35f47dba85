/*
 * Delivers a gateway error to a card-eligibility listener as a Runnable. The constructor captures
 * the listener, the error info and the owning enrollment manager. run then writes one Logger entry
 * built from two decoded strings and passes the stored error to listener.onError. decodeText
 * produces that text by running its input through PairCipher two characters at a time with the
 * four static keys.
 */
package util.callback.dispatch;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import util.cipher.PairCipher;
import util.decoding.Logger;

final class CardErrorNotifyTask implements Runnable {
    final CardEligibilityListener listener;
    final GatewayErrorInfo errorInfo;
    final CardEnrollmentManager outer;
    /**
     * The four keys are assigned once in the static block and always reach PairCipher.process in
     * the order key0, key1, key2, key3.
     */
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;

    static {
        CardErrorNotifyTask.key1 = '\u23bd';
        CardErrorNotifyTask.key2 = '\u6eba';
        CardErrorNotifyTask.key3 = '\u0a7b';
        CardErrorNotifyTask.key0 = '\u1004';
    }

    CardErrorNotifyTask(CardEnrollmentManager em, CardEligibilityListener listener, GatewayErrorInfo errorInfo) {
        super();
        this.outer = em;
        this.listener = listener;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        int indexOf = TextUtils.indexOf("", '0');
        // The log entry is written before onError, so it is recorded even if the listener throws.
        Logger.log(CardErrorNotifyTask.decodeText("", (0x16 ^ -indexOf) + ((0x16 & -indexOf) << 1)).intern(), CardErrorNotifyTask.decodeText("", 7 - ~-(-TextUtils.getCapsMode("", 0, 0)) - 1).intern());
        this.listener.onError(this.errorInfo);
    }

    /**
     * Each pass reads chars[index] and chars[index + 1], so the input must have an even length: a
     * 6-char input takes three passes at index 0, 2 and 4. The result is the first length
     * characters of the deciphered buffer, so length must not exceed the input length.
     */
    private static String decodeText(String str, int length) {
        char[] pair = new char[2];
        char[] chars = str != null ? str.toCharArray() : null;
        char[] decoded = new char[chars.length];
        int index = 0;
        while (index < chars.length) {
            pair[0] = chars[index];
            pair[1] = chars[index + 1];
            PairCipher.process(pair, CardErrorNotifyTask.key0, CardErrorNotifyTask.key1, CardErrorNotifyTask.key2, CardErrorNotifyTask.key3);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
            index += 2;
        }

        return new String(decoded, 0, length);
    }
}
