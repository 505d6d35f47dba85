/*
 * Delivers one payment error to the app's listener as a posted task. run logs a warning and
 * returns when the listener is null; otherwise it logs the event and calls onError with an error
 * built from the stored code. Log texts come from decode, which passes pairs of characters through
 * PairCipher with the four static keys. The static counters branchIndex and branchSeed are
 * rewritten on every run and decode call, and all instances share them without locking.
 */
package util.apdu;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.sdk.crypto.cipher.PairCipher;
import util.decoding.Logger;

final class NotifyErrorRunnable implements Runnable {

    /**
     * The four keys go together, in the order key0 to key3, to PairCipher.decrypt for every pair
     * of characters.
     */
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;
    private static int branchIndex;
    private static int branchSeed;

    static {
        key1 = '\u1d59';
        key2 = '\u7c81';
        key3 = '\u8048';
        key0 = '\u9a60';
        branchIndex = 0;
        branchSeed = 1;
    }

    /**
     * Both fields are set once by the constructor and read later by run, on whichever thread runs
     * the task.
     */
    final PaymentServiceListener listener;
    final int errorCode;

    NotifyErrorRunnable(PaymentServiceListener paymentServiceListener, int errorCode) {
        this.listener = paymentServiceListener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        int i = 2 % 2;
        int seed = branchSeed;
        int step = -39;
        // (a | b) * 2 - (a ^ b) equals a + b, so next is branchSeed + 39. With the initial seed 1
        // it is 40, which is even, so the first switch takes case 0.
        int next = ((seed | -step) << 1) - (seed ^ -step);
        branchIndex = next % 128;
        // The block handles a missing listener; leaving it early reports the error.
        missingListener: {
            // Both cases only test the listener for null, and each jumps past the warning to the
            // onError call when the listener is present.
            switch (next % 2 != 0 ? 1 : 0) {
                case 0:
                    switch (listener != null ? 75 : 96) {
                        case 96:
                            break;
                        default:
                            break missingListener;
                    }
                    break;
                default: {
                    PaymentServiceListener current = listener;
                    int state;
                    try {
                        ((NotifyErrorRunnable) null).hashCode();
                        state = current != null ? 0 : 1;
                    } catch (Throwable e) {
                        throw e;
                    }
                    switch (state) {
                        case 1:
                            break;
                        default:
                            break missingListener;
                    }
                    break;
                }
            }
            // The second argument works out to 42 plus the repeat timeout shifted right by 16,
            // which is 42 whenever the timeout is below 65536.
            Logger.warn(PaymentListenerDispatch.getTag(),
                    decode("", 42 - ~(ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1).intern());
            int index = branchIndex;
            int after = (index & 0x23) + (index | 0x23);
            branchSeed = after % 128;
            if (after % 2 == 0) {}
            int j = 2 % 2;
            return;
        }
        // This is reached only with a non-null listener, so the onError call below never sees
        // null.
        int after = branchSeed + 93;
        branchIndex = after % 128;
        if (after % 2 != 0) {}
        int maxKeyShift = KeyEvent.getMaxKeyCode() >> 16;
        // (0x16 & b) + (0x16 | b) equals 0x16 + b, so the length is 22 minus the shifted key code.
        String tag = decode("", (0x16 & -maxKeyShift) + (0x16 | -maxKeyShift)).intern();
        int jumpShift = -(ViewConfiguration.getJumpTapTimeout() >> 16);
        // (7 & b) + (7 | b) is 7 + b, so the length is 7 plus the negated shifted tap timeout.
        Logger.info(tag, decode("", (7 & jumpShift) + (7 | jumpShift)).intern());
        // The code is passed on unchanged, and ErrorFactory.create builds the error object the
        // listener receives.
        listener.onError(ErrorFactory.create(errorCode));
    }

    /**
     * length becomes the length of the returned string, counted from the start of the deciphered
     * buffer, so it must not exceed the input's length.
     */
    private static String decode(String str, int length) {
        Object source = str;
        int i = 2 % 2;
        int step = branchSeed + 71;
        branchIndex = step % 128;
        if (step % 2 != 0) {}
        switch (source != null ? 48 : 4) {
            case 48: {
                int next = branchSeed + 125;
                branchIndex = next % 128;
                if (next % 2 != 0) {}
                source = ((String) source).toCharArray();
                break;
            }
            default:
                break;
        }
        char[] input = (char[]) source;
        int outputLength = length;
        char[] output = new char[input.length];
        int pos = 0;
        char[] pair = new char[2];
        int loopStep = branchSeed + 51;
        branchIndex = loopStep % 128;
        if (loopStep % 2 != 0) {}
        int j = 2 % 2;
        // Characters are deciphered two at a time.
        while (true) {
            // pos advances by two, so each turn reads input[pos] and input[pos + 1] together and
            // writes them back at the same offsets.
            switch (pos < input.length ? 69 : 39) {
                case 69: {
                    pair[0] = input[pos];
                    pair[1] = input[pos + 1];
                    PairCipher.decrypt(pair, key0, key1, key2, key3);
                    output[pos] = pair[0];
                    output[pos + 1] = pair[1];
                    pos += 2;
                    int k = 2 % 2;
                    continue;
                }
                default:
                    return new String(output, 0, outputLength);
            }
        }
    }
}
