/*
 * Delivers a stored numeric error code to a remote-payment listener on a Runnable: run logs two
 * decoded strings, then passes ErrorFactory.fromErrorCode(errorCode) to the bridge's listener cast
 * as RemotePaymentServiceListener. decodeString runs its input through CharCipher.transform with
 * cipherKey, then unmasks each char past the first four, which it drops from the result. Static
 * stateIndex and stateSeed are shared by all instances and updated by run and by decodeString.
 */
package util.channel;

import android.os.Process;
import android.view.View;

import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;

import util.apdu.ErrorFactory;
import util.cipher.CharCipher;
import util.decoding.Logger;

final class RemotePaymentErrorTask implements Runnable {

    private static long cipherKey = 3873367294070828981L;
    private static int stateIndex = 0;
    private static int stateSeed = 1;
    /**
     * Set once in the constructor and read only when run reports the error.
     */
    final int errorCode;
    final PaymentBridge paymentBridge;

    RemotePaymentErrorTask(PaymentBridge paymentBridge, int i) {
        this.paymentBridge = paymentBridge;
        this.errorCode = i;
    }

    @Override
    public void run() {
        int i = 2 % 2;
        // stateSeed - ~71 - 1 equals stateSeed + 71.
        int i3 = stateSeed - ~71 - 1;
        stateIndex = i3 % 128;
        if (i3 % 2 != 0) {
        }
        // The cast needs the bridge to hold a RemotePaymentServiceListener; any other type throws
        // ClassCastException.
        RemotePaymentServiceListener remotePaymentServiceListener = (RemotePaymentServiceListener) this.paymentBridge.getPaymentServiceListener();
        // 1 - ~s - 1 equals s + 1; View.getDefaultSize(0, 0) returns 0 for an unspecified spec, so
        // the length is 1.
        String string = decodeString("", 1 - ~View.getDefaultSize(0, 0) - 1).intern();
        int pid = Process.myPid() >> 22;
        // (1 ^ -p) + ((1 & -p) << 1) equals 1 - p, where p is the process id shifted right by 22.
        Logger.log(string, decodeString("", (1 ^ -pid) + ((1 & -pid) << 1)).intern());
        remotePaymentServiceListener.onError(ErrorFactory.fromErrorCode(this.errorCode));
        int i4 = stateSeed;
        // ((a | 65) << 1) - (a ^ 65) equals stateSeed + 65.
        int i5 = ((i4 | 65) << 1) - (i4 ^ 65);
        stateIndex = i5 % 128;
        if (i5 % 2 == 0) {
            return;
        }
        try {
            int i6 = 92 / 0;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes an obfuscated string; the first four chars of the decrypted buffer act as the key.
    private static String decodeString(String str, int i) {
        char[] charArray;
        int i2 = 2 % 2;
        if (str != null) {
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        // The steps below need this output to hold at least four chars; a shorter buffer makes the
        // String length negative and throws.
        char[] decrypted = CharCipher.transform(cipherKey, charArray, i);
        int i3 = 4;
        int i4 = 2 % 2;
        while (i3 < decrypted.length) {
            // Each char from index 4 on is XORed with one of the first four chars, cycling through
            // them, and with its distance from index 4 times cipherKey; at index 5 that is
            // decrypted[1] and 1 * cipherKey, and the char cast keeps only the low 16 bits.
            decrypted[i3] = (char) (decrypted[i3] ^ decrypted[i3 % 4] ^ (i3 - 4) * cipherKey);
            i3++;
            int i5 = stateSeed + 117;
            stateIndex = i5 % 128;
            if (i5 % 2 != 0) {
                int i6 = 5 >>> 3;
            } else {
                int i6 = 2 % 2;
            }
        }
        // Drops the four leading key chars, so the result has length decrypted.length - 4.
        String result = new String(decrypted, 4, decrypted.length - 4);
        int i7 = stateIndex + 19;
        stateSeed = i7 % 128;
        if (i7 % 2 == 0) {
        }
        return result;
    }
}
