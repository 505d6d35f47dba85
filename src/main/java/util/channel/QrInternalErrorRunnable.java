/*
 * Turns an internal component exception into a QR_CODE_INPUT_INVALID error for the QR listener.
 * run() logs two strings from decodeAltC. It then builds the error text from the exception's
 * message, a separator from decodeAltC and the exception's error code. decodeAltC gets an array
 * from CharCipher.cipher, XORs each character from index 4 onward with one of the first four and a
 * multiple of mulKey, and returns all but the first four. Shared counters state and lastState move
 * on each call, and their parity at the end of run decides whether it returns or throws.
 */
package util.channel;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;

import util.core.crypto.cipher.CharCipher;
import util.apdu.ErrorFactory;
import util.decoding.Logger;

@SuppressWarnings("ConstantConditions")
final class QrInternalErrorRunnable implements Runnable {

    final ResultCallback callback;
    /**
     * The exception must be non-null, because run reads its message and error code.
     */
    final InternalComponentException exception;

    QrInternalErrorRunnable(ResultCallback callback, InternalComponentException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        QRCodePaymentServiceListener paymentServiceListener =
                (QRCodePaymentServiceListener) this.callback.flow.getPaymentServiceListener();

        // resolveOpacity returns the shared value when both opacities are equal, so key is 1 here.
        int resolveOpacity = Drawable.resolveOpacity(0, 0);
        String key1 = decodeAltC("", 1 + resolveOpacity).intern();
        // myTid() >> 22 is 0 for thread ids below 4194304, giving key 1.
        String key2 = decodeAltC("", 1 - (android.os.Process.myTid() >> 22)).intern();

        Logger.info(key1, key2);
        int offsetBefore = TextUtils.getOffsetBefore("", 0);
        // A null exception message is concatenated as the text "null".
        paymentServiceListener.onError(ErrorFactory.create(PaymentServiceErrorCode.QR_CODE_INPUT_INVALID,
                this.exception.getMessage() + decodeAltC("", 1 + offsetBefore).intern() + this.exception.getmErrorCode()));

        int next = state + 69;
        lastState = next % 128;
        if (next % 2 != 0) {
            // deliberate failure on this counter parity
            throw new NullPointerException();
        }
    }

    private static long mulKey = -1257426690231086155L;

    // counters whose parity selects the decoding branch
    private static int lastState = 0;
    private static int state = 1;

    private static String decodeAltC(String chars, int key) {
        lastState = (state + 25) % 128;

        char[] table = null;
        if (chars != null) {
            int next = lastState + 89;
            state = next % 128;
            table = chars.toCharArray();
            if (next % 2 == 0) {
                // deliberate failure on this counter parity
                throw new NullPointerException();
            }
        }
        // The result must be at least four characters long, or the String constructor below
        // throws.
        char[] res = CharCipher.cipher(mulKey, table, key);

        for (int i = 4; i < res.length; i++) {
            // Example for i = 5: res[5] is XORed with res[1] and with mulKey * 1, keeping only the
            // low 16 bits.
            res[i] = (char) (res[i] ^ res[i % 4] ^ mulKey * (i - 4));
        }

        // The first four characters serve only as mixing keys and are left out of the result.
        return new String(res, 4, res.length - 4);
    }

}
