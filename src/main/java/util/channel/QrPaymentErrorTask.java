/*
 * Reports an invalid QR-code output on a Runnable: run takes the bridge's payment listener as a
 * QR-code listener, writes a log entry from two decoded strings, then calls onError with an error
 * built from QR_CODE_OUTPUT_INVALID and a third decoded message. decodeString rebuilds each text
 * from the static cipherText table, cipherKey and a per-call key char. Every decodeString call
 * steps the shared static counters stateIndex and stateSeed, and their parity picks the formula
 * used for each char.
 */
package util.channel;

import android.graphics.ImageFormat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;

import util.apdu.ErrorFactory;
import util.decoding.Logger;

final class QrPaymentErrorTask implements Runnable {

    /**
     * Source chars for decodeString; each call reads the span from its offset for its length, so
     * offset plus length must stay within this array or indexing throws.
     */
    private static char[] cipherText = new char[]{};
    private static long cipherKey = 1853605223291241805L;
    /**
     * Shared by every run and decodeString call in this class; each update takes a non-negative
     * sum mod 128, keeping it in 0..127.
     */
    private static int stateIndex = 0;
    private static int stateSeed = 1;
    final PaymentBridge paymentBridge;

    QrPaymentErrorTask(PaymentBridge paymentBridge) {
        this.paymentBridge = paymentBridge;
    }

    @Override
    public void run() {
        int i = 2 % 2;
        int i2 = stateSeed;
        int i3 = -79;
        // (a & b) + (a | b) equals a + b, so with stateSeed 1 this gives 80 and stateIndex becomes
        // 80.
        int i4 = (i2 & -i3) + (i2 | -i3);
        stateIndex = i4 % 128;
        if (i4 % 2 != 0) {
        }
        // The cast needs the bridge to hold a QRCodePaymentServiceListener; any other listener
        // type throws ClassCastException here.
        QRCodePaymentServiceListener qRCodePaymentServiceListener = (QRCodePaymentServiceListener) this.paymentBridge.getPaymentServiceListener();
        int size = View.MeasureSpec.getSize(0);
        int maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        int i5 = complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1;
        // The length ((m | 22) << 1) - (m ^ 22) equals m + 22, and the key char equals i5 +
        // 0xbcf1; complexToFraction of 0 is 0, so i5 is 0.
        String string = decodeString(size, ((maximumDrawingCacheSize | 22) << 1) - (maximumDrawingCacheSize ^ 22), (char) ((i5 ^ 0xbcf1) + ((i5 & 0xbcf1) << 1))).intern();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int i6 = -(packedPositionForGroup < 0 ? -1 : packedPositionForGroup == 0 ? 0 : 1);
        // The offset reduces to 22 - i6, and i6 is 0 because the packed position of group 0 is 0;
        // the length is 7 plus the fade duration shifted right by 16.
        Logger.log(string, decodeString((((-i6) | 22) << 1) - ((-i6) ^ 22), 7 - ~-(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1, (char) KeyEvent.keyCodeFromString("")).intern());
        PaymentServiceErrorCode paymentServiceErrorCode = PaymentServiceErrorCode.QR_CODE_OUTPUT_INVALID;
        // 30 - ~-(-b) - 1 reduces to 30 + b, so the offset is 30 plus the bits per pixel reported
        // for format 0.
        int i7 = 30 - ~-(-ImageFormat.getBitsPerPixel(0)) - 1;
        int i8 = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int i9 = zoomControlsTimeout < 0 ? -1 : zoomControlsTimeout == 0 ? 0 : 1;
        // The length is i8 + 25 and the key char is 1 - i9, where i9 is the sign of the zoom
        // controls timeout.
        qRCodePaymentServiceListener.onError(ErrorFactory.create(paymentServiceErrorCode, decodeString(i7, (i8 & 25) + (i8 | 25), (char) ((-i9 & 1) + (-i9 | 1))).intern()));
        // stateSeed - ~13 - 1 equals stateSeed + 13.
        int i10 = stateSeed - ~-(-13) - 1;
        stateIndex = i10 % 128;
        if (i10 % 2 != 0) {
        }
    }

    // Decodes a string from the cipher table, starting at the given offset.
    private static String decodeString(int i, int i2, char c) {
        int i3 = 2 % 2;
        int i4 = stateSeed + 67;
        stateIndex = i4 % 128;
        if (i4 % 2 != 0) {
        }
        char[] obj = new char[i2];
        int i5 = 0;
        while (i5 < i2) {
            int i6 = stateIndex + 73;
            stateSeed = i6 % 128;
            // Parity of stateIndex + 73 chooses, per position, between XORing the source char with
            // the index times cipherKey and c while advancing one position, or dividing it and
            // masking with c while jumping 40; the char cast keeps only the low 16 bits.
            if (i6 % 2 != 0) {
                obj[i5] = (char) (cipherText[i + i5] ^ i5 * cipherKey ^ c);
                i5++;
            } else {
                obj[i5] = (char) (cipherText[i + i5] / (i5 | cipherKey) & c);
                i5 += 40;
            }
            int i7 = 2 % 2;
        }
        // The result always has length i2, whichever branches ran.
        String result = new String(obj);
        int i8 = stateIndex + 35;
        stateSeed = i8 % 128;
        if (i8 % 2 == 0) {
        }
        return result;
    }
}
