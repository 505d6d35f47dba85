/*
 * Delivers a gateway error to a terms-and-conditions listener as a Runnable. The constructor
 * captures the listener, the error info and the owning enrollment manager. run writes one Logger
 * entry built from two decoded strings and then calls listener.onError with the stored info.
 * decodeText produces that text by passing its input through PairCipher in pairs of characters,
 * keyed by four static chars set in the static block.
 */
package util.callback.dispatch;

import android.graphics.Color;
import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;

import util.cipher.PairCipher;
import util.decoding.Logger;

final class TermsErrorNotifyTask implements Runnable {
    final TermsAndConditionsListener listener;
    final GatewayErrorInfo errorInfo;
    final CardEnrollmentManager outer;
    /**
     * These keys are assigned once in the static block and passed to PairCipher.process as key0,
     * key1, key2, key3 on every pair.
     */
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;

    static {
        TermsErrorNotifyTask.key1 = '\ucfb2';
        TermsErrorNotifyTask.key2 = '\u744c';
        TermsErrorNotifyTask.key3 = '\u8ce6';
        TermsErrorNotifyTask.key0 = '\ufd67';
    }

    TermsErrorNotifyTask(CardEnrollmentManager em, TermsAndConditionsListener listener, GatewayErrorInfo info) {
        super();
        this.outer = em;
        this.listener = listener;
        this.errorInfo = info;
    }

    @Override
    public void run() {
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
        // Logging comes first, so the entry exists even if the listener's onError throws.
        Logger.log(TermsErrorNotifyTask.decodeText("", (0x19 & -lastIndexOf) + (0x19 | -lastIndexOf)).intern(), TermsErrorNotifyTask.decodeText("", 7 + Color.green(0)).intern());
        this.listener.onError(this.errorInfo);
    }

    /**
     * The input must have an even length, because each pass reads two adjacent characters; an
     * 8-char input takes passes at index 0, 2, 4 and 6. The returned string holds the first length
     * deciphered characters, so length must not exceed the input length.
     */
    private static String decodeText(String str, int length) {
        char[] pair = new char[2];
        char[] chars = str != null ? str.toCharArray() : null;
        char[] decoded = new char[chars.length];
        int index = 0;
        while (index < chars.length) {
            pair[0] = chars[index];
            pair[1] = chars[index + 1];
            PairCipher.process(pair, TermsErrorNotifyTask.key0, TermsErrorNotifyTask.key1, TermsErrorNotifyTask.key2, TermsErrorNotifyTask.key3);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
            index += 2;
        }

        return new String(decoded, 0, length);
    }
}
