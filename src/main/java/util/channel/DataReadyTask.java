/*
 * Delivers the data-ready notification for a payment flow as a Runnable. run looks up the flow's
 * listener through the callback, logs an info line and a warning, then calls onDataReadyForPayment
 * with the flow and the stored transaction context. The log texts come from the private decode
 * helper, which passes stored chars through PairCipher two at a time.
 */
package util.channel;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.internal.crypto.cipher.PairCipher;
import util.decoding.Logger;

final class DataReadyTask implements Runnable {

    final ResultCallback callback;
    final TransactionContext transactionContext;

    DataReadyTask(ResultCallback callback, TransactionContext transactionContext) {
        this.callback = callback;
        this.transactionContext = transactionContext;
    }

    @Override
    public void run() {
        // The cast requires the flow's listener to be a RemotePaymentServiceListener; any other
        // type makes run throw ClassCastException before anything is logged or delivered.
        RemotePaymentServiceListener listener = (RemotePaymentServiceListener) callback.flow.getPaymentServiceListener();
        int resolveOpacity = Drawable.resolveOpacity(0, 0);
        // ((a | b) << 1) - (a ^ b) equals a + b, so the first length is 0xe plus resolveOpacity;
        // 21 - ~x - 1 equals 21 + x.
        Logger.info(decode("", ((0xe | resolveOpacity) << 1) - (0xe ^ resolveOpacity)).intern(), decode("", 21 - ~TextUtils.getOffsetBefore("", 0) - 1).intern());
        Logger.warn(PaymentFlowAlt.getLogTag(), decode("", 29 - ~-(-Gravity.getAbsoluteGravity(0, 0)) - 1).intern());
        listener.onDataReadyForPayment(callback.flow, transactionContext);
    }

    private static char keyA = '\u3969';
    private static char keyB = '\uc93c';
    private static char keyC = '\u5134';
    private static char keyD = '\u1680';

    // Decodes an obfuscated string constant two chars at a time.
    private static String decode(String encoded, int length) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[data.length];
        char[] temp = new char[2];

        // The input must have an even length, since each step also reads data[i + 1].
        for (int i = 0; i < result.length; i += 2) {
            temp[0] = data[i];
            temp[1] = data[i + 1];

            PairCipher.transform(temp, keyA, keyB, keyC, keyD);

            result[i] = temp[0];
            result[i + 1] = temp[1];
        }

        // length must not exceed the decoded array's size, or the String constructor throws.
        return new String(result, 0, length);
    }

}
