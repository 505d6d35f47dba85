/*
 * Tells the listener that a contactless transaction finished, as a posted task. When the listener
 * implements ContactlessPaymentServiceListener, run logs the event and passes the stored
 * TransactionContext to onTransactionCompleted. Otherwise it only logs a warning, with one text
 * for a null listener and another for a listener lacking the contactless callbacks. Log texts come
 * from decode, which XORs each character with its position times a key and with xorKey.
 * branchIndex and branchSeed are static and are rewritten on each call without locking.
 */
package util.apdu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.decoding.Logger;

final class NotifyTransactionCompletedRunnable implements Runnable {

    /**
     * Only the low 16 bits of this key reach the output, because each XOR result is cast to char.
     */
    private static long xorKey;
    private static int branchIndex;
    private static int branchSeed;

    static {
        xorKey = -284366164010516518L;
        branchIndex = 0;
        branchSeed = 1;
    }

    final TransactionContext transactionContext;
    final PaymentServiceListener listener;

    NotifyTransactionCompletedRunnable(PaymentServiceListener paymentServiceListener, TransactionContext transactionContext) {
        this.listener = paymentServiceListener;
        this.transactionContext = transactionContext;
    }

    @Override
    public void run() {
        int i = 2 % 2;
        int seed = branchSeed;
        int step = -3;
        // This equals branchSeed + 3, since (a | b) * 2 - (a ^ b) is a + b. From the initial seed
        // 1 it gives 4, which is even, so case 14 runs.
        int next = ((seed | -step) << 1) - (seed ^ -step);
        branchIndex = next % 128;
        dispatch: {
            // The inner block handles a listener without contactless callbacks.
            notContactless: {
                // Either case makes the same instanceof test, and a contactless listener leaves
                // the block and goes on to the onTransactionCompleted call.
                switch (next % 2 != 0 ? 98 : 14) {
                    case 98: {
                        boolean contactless = listener instanceof ContactlessPaymentServiceListener;
                        int state;
                        try {
                            int unusedLength = ((Object[]) null).length;
                            state = contactless ? 45 : 46;
                        } catch (Throwable e) {
                            throw e;
                        }
                        switch (state) {
                            case 45:
                                break notContactless;
                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        switch (listener instanceof ContactlessPaymentServiceListener ? 0 : 1) {
                            case 0:
                                break notContactless;
                            default:
                                break;
                        }
                        break;
                }
                // This is reached only for a listener that is not contactless, and null gets its
                // own warning text.
                switch (listener == null ? 67 : 97) {
                    case 67: {
                        int seedNow = branchSeed;
                        int delta = -93;
                        // By the same sum identity, this is branchSeed + 93.
                        int after = ((seedNow | -delta) << 1) - (seedNow ^ -delta);
                        branchIndex = after % 128;
                        if (after % 2 != 0) {}
                        String tag = PaymentListenerDispatch.getTag();
                        int measured = View.resolveSizeAndState(0, 0, 0);
                        // The key is 0xf5b1 minus measured. resolveSizeAndState with size 0 and
                        // the unspecified spec 0 yields 0, so the key is 0xf5b1.
                        Logger.warn(tag, decode("", ((0xf5b1 | -measured) << 1) - (0xf5b1 ^ -measured)).intern());
                        int seedLater = branchSeed;
                        int tail = ((seedLater | 0x39) << 1) - (seedLater ^ 0x39);
                        branchIndex = tail % 128;
                        if (tail % 2 != 0) {}
                        int j = 2 % 2;
                        break;
                    }
                    default: {
                        String tag = PaymentListenerDispatch.getTag();
                        int position = -TextUtils.lastIndexOf("", '0', 0);
                        // By the same identity, the key is 0x2a6a plus position.
                        Logger.warn(tag, decode("", ((0x2a6a | position) << 1) - (0x2a6a ^ position)).intern());
                        // -~-(-123) - 1 works out to adding 123, so after is branchIndex + 123.
                        int after = branchIndex - ~-(-123) - 1;
                        branchSeed = after % 128;
                        if (after % 2 == 0) {
                            int j = 4 << 4;
                            break;
                        }
                        int j = 2 % 2;
                        break;
                    }
                }
                // This skips the contactless logging and callback, so a listener without that
                // interface never reaches the cast below.
                break dispatch;
            }
            String tag = decode("", 46747 + TextUtils.indexOf("", "", 0)).intern();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // sign is the negated signum of the timeout, so the key below works out to 0xb9e6 plus
            // that signum, which is 0xb9e7 for a positive timeout.
            int sign = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            Logger.info(tag, decode("", ((0xb9e6 | -sign) << 1) - (0xb9e6 ^ -sign)).intern());
            ((ContactlessPaymentServiceListener) listener).onTransactionCompleted(transactionContext);
        }
        int after = branchSeed + 53;
        branchIndex = after % 128;
        switch (after % 2 != 0 ? 11 : 46) {
            case 46:
                return;
            default:
                try {
                    ((NotifyTransactionCompletedRunnable) null).hashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * key multiplies the position, so the first character is XORed with xorKey alone and each
     * later one also with pos * key. The output keeps the input's length.
     */
    private static String decode(String str, int key) {
        Object source = str;
        int i = 2 % 2;
        switch (source != null ? 1 : 0) {
            case 0:
                break;
            default: {
                int step = branchIndex + 87;
                branchSeed = step % 128;
                switch (step % 2 == 0 ? 21 : 81) {
                    case 21:
                        source = ((String) source).toCharArray();
                        try {
                            ((NotifyTransactionCompletedRunnable) null).hashCode();
                            break;
                        } catch (Throwable e) {
                            throw e;
                        }
                    default:
                        source = ((String) source).toCharArray();
                        break;
                }
                int next = branchIndex + 55;
                branchSeed = next % 128;
                switch (next % 2 == 0 ? 68 : 14) {
                    case 68: {
                        int j = 5 / 4;
                        break;
                    }
                    default: {
                        int j = 2 % 2;
                        break;
                    }
                }
                break;
            }
        }
        char[] input = (char[]) source;
        int multiplier = key;
        char[] output = new char[input.length];
        for (int pos = 0; pos < input.length; pos++) {
            int loopStep = branchIndex + 71;
            branchSeed = loopStep % 128;
            if (loopStep % 2 == 0) {}
            // The XOR is done in long because xorKey is long, and the casts to int and then char
            // keep only the low 16 bits.
            output[pos] = (char) (int) (input[pos] ^ pos * multiplier ^ xorKey);
        }
        return new String(output);
    }
}
