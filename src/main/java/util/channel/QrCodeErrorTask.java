/*
 * Reports invalid QR code output. run fetches the flow's QRCodePaymentServiceListener, logs an
 * error, then calls onError with a QR_CODE_OUTPUT_INVALID error from ErrorFactory.create. All
 * three strings come from decode, which splits each int into two chars and runs blocks of four
 * through BlockCipher.
 */
package util.channel;

import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.view.View;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;

import util.internal.crypto.cipher.BlockCipher;
import util.apdu.ErrorFactory;
import util.decoding.Logger;

final class QrCodeErrorTask implements Runnable {

    final ResultCallback callback;

    QrCodeErrorTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        QRCodePaymentServiceListener listener = (QRCodePaymentServiceListener) callback.flow.getPaymentServiceListener();
        Logger.error(decode(new int[]{}, 21 - ~-ImageFormat.getBitsPerPixel(0) - 1).intern(), decode(new int[]{}, 7 - View.combineMeasuredStates(0, 0)).intern());
        listener.onError(ErrorFactory.create(PaymentServiceErrorCode.QR_CODE_OUTPUT_INVALID, decode(new int[]{}, 73 - ~-AndroidCharacter.getMirror('0') - 1).intern()));
    }

    private static int[] key = {};

    // Decodes an obfuscated string constant; each pair of ints holds four chars.
    private static String decode(int[] data, int length) {
        char[] buffer = new char[4];
        char[] result = new char[data.length << 1];
        // Works on a copy of the key, so whatever BlockCipher does to the schedule leaves the
        // static key unchanged for later calls.
        int[] keySchedule = key.clone();

        for (int i = 0; i < data.length; i += 2) {
            // The high 16 bits of each int give its first char and the low 16 bits its second; the
            // data length must be even.
            buffer[0] = (char) (data[i] >> 16);
            buffer[1] = (char) (data[i]);
            buffer[2] = (char) (data[i + 1] >> 16);
            buffer[3] = (char) (data[i + 1]);

            BlockCipher.transform(buffer, keySchedule, false);

            // The block read from int index i lands at char index 2i, because each int yields two
            // chars.
            result[i << 1] = buffer[0];
            result[(i << 1) + 1] = buffer[1];
            result[(i << 1) + 2] = buffer[2];
            result[(i << 1) + 3] = buffer[3];
        }

        return new String(result, 0, length);
    }
}
