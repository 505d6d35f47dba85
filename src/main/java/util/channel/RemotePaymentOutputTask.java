/*
 * Reports invalid remote-payment output on a Runnable: run logs two decoded strings and calls
 * onError on the bridge's listener, cast as RemotePaymentServiceListener, with an error built from
 * REMOTE_PAYMENT_OUTPUT_INVALID and a third decoded message. decodeString copies two key strings
 * and perturbs the copies with its char and int arguments. For each input char it lets
 * ArrayMixer.mix update both copies, then XORs the char with one of the first four key chars and
 * the static cipherKey, keyOffset and keyChar. The static counters stateIndex and stateSeed are
 * shared by run and decodeString.
 */
package util.channel;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;

import util.apdu.ErrorFactory;
import util.cipher.ArrayMixer;
import util.decoding.Logger;

final class RemotePaymentOutputTask implements Runnable {

    private static int stateIndex = 0;
    /**
     * Only its low 16 bits reach the output, since decodeString casts the XOR result to char.
     */
    private static long cipherKey = 7178684418170231187L;
    private static int keyOffset = 0;
    private static int stateSeed = 1;
    private static char keyChar = 0;
    final PaymentBridge paymentBridge;

    RemotePaymentOutputTask(PaymentBridge paymentBridge) {
        this.paymentBridge = paymentBridge;
    }

    @Override
    public void run() {
        int i = 2 % 2;
        int i2 = stateIndex;
        int i3 = -15;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is stateIndex + 15; from the initial 0 it
        // gives 15.
        int i4 = ((i2 | -i3) << 1) - (i2 ^ -i3);
        stateSeed = i4 % 128;
        if (i4 % 2 == 0) {
        }
        // The cast needs the bridge to hold a RemotePaymentServiceListener; any other type throws
        // ClassCastException.
        RemotePaymentServiceListener remotePaymentServiceListener = (RemotePaymentServiceListener) this.paymentBridge.getPaymentServiceListener();
        int blue = Color.blue(0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int i5 = currentThreadTimeMillis < -1 ? -1 : currentThreadTimeMillis == -1 ? 0 : 1;
        // Color.blue(0) is 0, and thread time is not below -1, so i5 is 1 and the key char, which
        // equals 1 - i5, is 0; the second offset is -1309399469 plus the axis value for an empty
        // name.
        Logger.log(decodeString("", "", blue, (char) ((1 ^ -i5) + ((1 & -i5) << 1)), "").intern(),
                decodeString("", "", -1309399469 - ~-(-MotionEvent.axisFromString("")) - 1, (char) TextUtils.getTrimmedLength(""), "").intern());
        PaymentServiceErrorCode paymentServiceErrorCode = PaymentServiceErrorCode.REMOTE_PAYMENT_OUTPUT_INVALID;
        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        int packedPositionType = ExpandableListView.getPackedPositionType(0L);
        // getOffsetAfter on an empty string returns 0, and the key char is 60778 plus the packed
        // position type for 0L.
        remotePaymentServiceListener.onError(ErrorFactory.create(paymentServiceErrorCode, decodeString("", "", offsetAfter, (char) (((packedPositionType | 60778) << 1) - (packedPositionType ^ 60778)), "").intern()));
        int i6 = stateIndex;
        // ((a | 93) << 1) - (a ^ 93) equals stateIndex + 93.
        int i7 = ((i6 | 93) << 1) - (i6 ^ 93);
        stateSeed = i7 % 128;
        if (i7 % 2 != 0) {
            return;
        }
        try {
            ((Object) null).hashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes an obfuscated string using two mixed key buffers.
    private static String decodeString(String str, String str2, int i, char c, String str3) {
        int i1 = 2 % 2;
        // keySource must be non-null for the clone below, so str3 must be non-null, and it needs
        // at least three chars because index 2 is changed.
        char[] keySource = null;
        if (str3 != null) {
            int i2 = stateIndex + 5;
            stateSeed = i2 % 128;
            keySource = str3.toCharArray();
            if (i2 % 2 == 0) {
                try {
                    ((Object) null).hashCode();
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        char[] obj = null;
        // str2 must likewise be non-null; its copy is indexed at 0 and at (i4 + 3) % 4, so it
        // needs four chars whenever str is non-empty.
        if (str2 != null) {
            int i3 = stateIndex + 49;
            stateSeed = i3 % 128;
            obj = str2.toCharArray();
            if (i3 % 2 == 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        // str must be non-null, since its length sizes the output; an empty str gives an empty
        // result without calling ArrayMixer.mix.
        char[] cArr = str != null ? str.toCharArray() : null;
        char[] mixKey = obj.clone();
        char[] mixState = keySource.clone();
        mixKey[0] ^= c;
        // c and i alter the key copies before any mixing, so the same strings decode differently
        // for different c or i.
        mixState[2] += (char) i;
        char[] cArr2 = new char[cArr.length];
        for (int i4 = 0; i4 < cArr.length; i4++) {
            // Mixing runs before each char, so the key chars used at position i4 depend on every
            // earlier step; at i4 0 the char is XORed with mixKey[3].
            ArrayMixer.mix(mixKey, mixState, i4);
            cArr2[i4] = (char) (cArr[i4] ^ mixKey[(i4 + 3) % 4] ^ cipherKey ^ keyOffset ^ keyChar);
        }
        return new String(cArr2);
    }
}
