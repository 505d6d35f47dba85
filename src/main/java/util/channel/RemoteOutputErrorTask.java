/*
 * Reports invalid remote payment output. run fetches the flow's RemotePaymentServiceListener, logs
 * an error, then calls onError with a REMOTE_PAYMENT_OUTPUT_INVALID error from
 * ErrorFactory.create. The tag, log message and error text all come from decode, which passes the
 * stored chars through PairCipher in pairs using the four static keys.
 */
package util.channel;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;

import util.internal.crypto.cipher.PairCipher;
import util.apdu.ErrorFactory;
import util.decoding.Logger;

final class RemoteOutputErrorTask implements Runnable {

    final ResultCallback callback;

    RemoteOutputErrorTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RemotePaymentServiceListener listener = (RemotePaymentServiceListener) callback.flow.getPaymentServiceListener();
        float minVolume = AudioTrack.getMinVolume();
        // volumeSign is the negated sign of the minimum volume; on the next line ((0x16 | v) << 1)
        // - (0x16 ^ v) equals 0x16 + v.
        int volumeSign = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Logger.error(decode("", ((0x16 | volumeSign) << 1) - (0x16 ^ volumeSign)).intern(), decode("", 7 - ~-(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1).intern());
        listener.onError(ErrorFactory.create(PaymentServiceErrorCode.REMOTE_PAYMENT_OUTPUT_INVALID, decode("", 32 - TextUtils.indexOf("", "")).intern()));
    }

    private static char keyA = '\u1c09';
    private static char keyB = '\u931f';
    private static char keyC = '\u93b5';
    private static char keyD = '\u2c74';

    // Decodes an obfuscated string constant two chars at a time.
    private static String decode(String encoded, int length) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[data.length];
        char[] temp = new char[2];

        // Each pass decodes two chars, so the input length must be even.
        for (int i = 0; i < result.length; i += 2) {
            temp[0] = data[i];
            temp[1] = data[i + 1];

            PairCipher.transform(temp, keyA, keyB, keyC, keyD);

            result[i] = temp[0];
            result[i + 1] = temp[1];
        }

        // length must be at most the input length, or the String constructor throws.
        return new String(result, 0, length);
    }

}
