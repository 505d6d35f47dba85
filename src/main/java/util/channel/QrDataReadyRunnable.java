/*
 * Tells the QR-code payment listener that payment data is ready. run() logs two strings from
 * decodeAlt, then calls onDataReadyForPayment with the callback's flow and the stored
 * TransactionContext. decodeAlt works on copies of its key and seed arrays: it XORs the mask into
 * the key and adds the shift to the seed. It then mixes both arrays with ArrayMixer at each
 * position before combining them with the input character. The shared counters state and lastState
 * move on every call, and their parity picks the formula used.
 */
package util.channel;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.core.crypto.cipher.ArrayMixer;
import util.decoding.Logger;

@SuppressWarnings("ConstantConditions")
final class QrDataReadyRunnable implements Runnable {

    /**
     * This context is passed unchanged to onDataReadyForPayment.
     */
    final TransactionContext context;
    final ResultCallback callback;

    QrDataReadyRunnable(ResultCallback callback, TransactionContext context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        lastState = (state + 27) % 128;

        // The cast is unchecked. A listener that is not a QRCodePaymentServiceListener throws
        // ClassCastException before any logging.
        QRCodePaymentServiceListener paymentServiceListener =
                (QRCodePaymentServiceListener) this.callback.flow.getPaymentServiceListener();

        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        // The mask is 0x2ab7 plus the fling velocity shifted right by 16, so it stays 0x2ab7 for
        // any velocity below 65536.
        String key1 = decodeAlt("", "", offsetAfter,
                (char) (0x2ab7 + (ViewConfiguration.getMaximumFlingVelocity() >> 16)), "").intern();
        // indexOf returns -1 when the character is absent, which makes the shift -1719336849.
        // decodeAlt keeps only its low 16 bits by casting it to char.
        String key2 = decodeAlt("", "", -1719336850 - TextUtils.indexOf("", '0', 0),
                (char) KeyEvent.getDeadChar(0, 0), "").intern();

        Logger.debug(key1, key2);
        paymentServiceListener.onDataReadyForPayment(this.callback.flow, this.context);

        lastState = (state + 37) % 128;
    }

    /**
     * Only the low 16 bits of each product or XOR with this value survive the char cast.
     */
    private static long mulKey = -4588309571161181298L;
    private static int addKey = 0;
    private static char xorKey = 0;

    // counters whose parity selects the decoding branch
    private static int lastState = 0;
    private static int state = 1;

    private static String decodeAlt(String input, String key, int shift, char mask, String seed) {
        char[] seedChars = null;
        if (seed != null) {
            state = (lastState + 45) % 128;
            seedChars = seed.toCharArray();
        }
        char[] keyChars = key == null ? null : key.toCharArray();
        char[] inputChars = null;
        if (input != null) {
            lastState = (state + 1) % 128;
            inputChars = input.toCharArray();
        }

        // key must be non-null, and seed must have at least three characters for seedData[2].
        // Otherwise these lines or the next ones throw.
        char[] keyData = keyChars.clone();
        char[] seedData = seedChars.clone();

        keyData[0] ^= mask;
        seedData[2] += (char) shift;

        char[] output = new char[inputChars.length];

        // The output has the input's length, and mix runs with the current index before each
        // character is computed.
        int i = 0;
        while (i < output.length) {
            int next = state + 71;
            lastState = next % 128;
            // The odd branch reads keyData[(i >>> 2) % 5] and steps i by 74, so keyData needs five
            // entries. The even branch reads keyData[(i + 3) % 4]; for example, i = 0 reads
            // keyData[3].
            if (next % 2 != 0) {
                ArrayMixer.mix(keyData, seedData, i);
                output[i] = (char) (int) ((inputChars[i] | keyData[(i >>> 2) % 5]) * mulKey + addKey + xorKey);
                i += 74;
            } else {
                ArrayMixer.mix(keyData, seedData, i);
                output[i] = (char) (int) (inputChars[i] ^ keyData[(i + 3) % 4] ^ mulKey ^ addKey ^ xorKey);
                i++;
            }
        }

        return new String(output);
    }

}
