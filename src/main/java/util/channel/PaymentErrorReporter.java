/*
 * When run, reports a payment error to the bridge's payment service listener. It first logs a
 * warning through Logger, then builds an error from the stored code with ErrorFactory.create and
 * hands it to onError. The listener is cast to QRCodePaymentServiceListener, so the bridge must
 * hold that type.
 */
package util.channel;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;

import util.apdu.ErrorFactory;
import util.decoding.Logger;

final class PaymentErrorReporter implements Runnable {

    private static char[] encodedChars = new char[]{};
    /**
     * decode multiplies this by each char's index and XORs the product into the char; the char
     * cast keeps only the low 16 bits.
     */
    private static long xorKey = 5510722003505489126L;

    final PaymentBridge bridge;
    final int errorCode;

    PaymentErrorReporter(PaymentBridge aBridge, int errCode) {
        this.bridge = aBridge;
        this.errorCode = errCode;
    }

    @Override
    public void run() {
        QRCodePaymentServiceListener listener = (QRCodePaymentServiceListener) bridge.getPaymentServiceListener();

        int offset = 1 - ~(byte) KeyEvent.getModifierMetaStateMask() - 1;
        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
        // (0x16 & g) + (0x16 | g) always equals 0x16 + g, so the first length is 22 plus the
        // absolute gravity.
        Logger.warn(decode(offset, (0x16 & absoluteGravity) + (0x16 | absoluteGravity),
                (char) TextUtils.indexOf("", "", 0, 0)).intern(),
                decode(22 + TextUtils.indexOf("", ""), 7 - ~-(-(ViewConfiguration.getScrollBarSize() >> 8)) - 1,
                (char) (11243 - TextUtils.indexOf("", '0'))).intern());
        listener.onError(ErrorFactory.create(errorCode));

    }

    // decodes an obfuscated string from the character table
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The product i * xorKey is a long, so each position gets a different mask before the
            // same key is applied.
            chars[i] = (char) (encodedChars[offset + i] ^ i * xorKey ^ key);
        }
        return new String(chars);
    }
}
