/*
 * Reports a QR payment error code to the listener. run() logs two strings from decodeAltB, then
 * passes ErrorFactory.fromCode(errorCode) to onError. decodeAltB first tests counter parity, then
 * maps source values through keyTable using offset and keyOffset. The source is hex in ISO-8859-1
 * bytes, customTable characters or codes, as chosen by the flags. The static state and lastState
 * are shared by run and decodeAltB and move on every call.
 */
package util.channel;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;

import java.nio.charset.Charset;

import util.apdu.ErrorFactory;
import util.decoding.Logger;

@SuppressWarnings("ConstantConditions")
final class QrErrorRunnable implements Runnable {

    final ResultCallback callback;
    /**
     * The code is converted into an error object only when run executes.
     */
    final int errorCode;

    QrErrorRunnable(ResultCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        state = (lastState + 71) % 128;

        QRCodePaymentServiceListener paymentServiceListener =
                (QRCodePaymentServiceListener) this.callback.flow.getPaymentServiceListener();

        // indexOf with an empty needle returns its start of 0, so the offset is 127.
        String key1 = decodeAltB(null, null, 127 + TextUtils.indexOf("", "", 0, 0), "").intern();
        // A scroll bar size below 256 pixels shifts to 0, so this offset is also 127.
        String key2 = decodeAltB(null, null, 127 + (ViewConfiguration.getScrollBarSize() >> 8), "").intern();

        Logger.info(key1, key2);
        // onError is reached only after both decodeAltB calls have returned.
        paymentServiceListener.onError(ErrorFactory.fromCode(this.errorCode));

        lastState = (state + 0x43) % 128;
    }

    private static boolean useBytes = true;
    /**
     * The even branch subtracts this value from each table entry; the odd branch multiplies by it.
     */
    private static int keyOffset = 293;
    private static boolean useTable = true;
    private static char[] keyTable = {
    };

    // counters whose parity selects the decoding branch
    private static int lastState = 0;
    private static int state = 1;

    private static String decodeAltB(String customTable, int[] codes, int offset, String hex) {
        // lastState is stored before the parity test, so the counter advances even when this call
        // throws.
        int next = state + 99;
        lastState = next % 128;
        if (next % 2 != 0) {
            // deliberate failure on this counter parity
            throw new ArithmeticException("divide by zero");
        }

        // ISO-8859-1 gives one byte per character, so bytes has the same length as hex. Characters
        // above 0xFF become '?'.
        byte[] bytes = hex == null ? null : hex.getBytes(Charset.forName("ISO-8859-1"));
        char[] table = null;
        if (customTable != null) {
            next = lastState + 79;
            state = next % 128;
            table = customTable.toCharArray();
            if (next % 2 == 0) {
                // deliberate failure on this counter parity
                throw new NullPointerException();
            }
        }
        char[] chars;

        if (useBytes) {
            chars = new char[bytes.length];
            int i = 0;
            while (i < chars.length) {
                next = state + 121;
                lastState = next % 128;
                // On odd parity the byte is multiplied by offset and i steps by 6. On even parity
                // the bytes are read in reverse and i steps by 1.
                if (next % 2 != 0) {
                    chars[i] = (char) (keyTable[bytes[i] * offset] * keyOffset);
                    i += 6;
                } else {
                    chars[i] = (char) (keyTable[bytes[chars.length - 1 - i] + offset] - keyOffset);
                    i++;
                }
            }
            return new String(chars);
        }

        if (useTable) {
            chars = new char[table.length];
            // Reached only when useBytes is false; it moves state before the reversed table
            // lookup.
            state = (lastState + 21) % 128;
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (keyTable[table[chars.length - 1 - i] - offset] - keyOffset);
            }
        } else {
            // codes must be non-null in this branch.
            chars = new char[codes.length];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (keyTable[codes[chars.length - 1 - i] - offset] - keyOffset);
            }
        }

        return new String(chars);
    }

}
