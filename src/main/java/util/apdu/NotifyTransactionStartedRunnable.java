/*
 * Tells the listener that a contactless transaction began, as a posted task. A listener
 * implementing ContactlessPaymentServiceListener gets an info log and onTransactionStarted, while
 * any other listener, null included, gets only a warning log. Log texts come from decode, which
 * maps each input unit, read from last to first, through the static alphabet shifted by an offset
 * and then lowered by charOffset. The flags useByteInput and useCharInput pick which of decode's
 * three inputs is read; both are set true in the static initializer, so the byte form is taken.
 * The static counters are rewritten on every call without locking.
 */
package util.apdu;

import android.view.KeyEvent;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

import util.decoding.Logger;

final class NotifyTransactionStartedRunnable implements Runnable {

    /**
     * Lookup table indexed by an input unit plus or minus the offset; each entry minus charOffset
     * gives one output character.
     */
    private static char[] alphabet;
    private static int charOffset;
    private static int branchIndex;
    private static int branchSeed;
    /**
     * decode checks this flag first, and when it is true the bytes argument is used. The chars
     * argument is used only when this flag is false and useCharInput is true, and the codes
     * argument otherwise.
     */
    private static boolean useByteInput;
    private static boolean useCharInput;
    final PaymentServiceListener listener;

    static {
        branchIndex = 0;
        branchSeed = 1;
        useByteInput = true;
        charOffset = 140;
        useCharInput = true;
        alphabet = new char[]{};
    }

    NotifyTransactionStartedRunnable(PaymentServiceListener paymentServiceListener) {
        this.listener = paymentServiceListener;
    }

    @Override
    public void run() {
        int i = 2 % 2;
        int seed = branchSeed;
        // (a & b) + (a | b) equals a + b, so next is branchSeed + 53. From the initial seed 1 this
        // is 54, which is even, so case 51 runs.
        int next = (seed & 0x35) + (seed | 0x35);
        branchIndex = next % 128;
        // The block handles a listener without contactless callbacks.
        notContactless: {
            // Both cases test instanceof. A contactless listener leaves the block for the info log
            // and callback; a null listener fails instanceof and gets the warning.
            switch (next % 2 != 0 ? 61 : 51) {
                case 51:
                    switch (listener instanceof ContactlessPaymentServiceListener ? 0 : 1) {
                        case 0:
                            break notContactless;
                        default:
                            break;
                    }
                    break;
                default: {
                    boolean contactless = listener instanceof ContactlessPaymentServiceListener;
                    int state;
                    try {
                        ((NotifyTransactionStartedRunnable) null).hashCode();
                        state = contactless ? 13 : 56;
                    } catch (Throwable e) {
                        throw e;
                    }
                    switch (state) {
                        case 56:
                            break;
                        default:
                            break notContactless;
                    }
                    break;
                }
            }
            String tag = PaymentListenerDispatch.getTag();
            int delayShift = ViewConfiguration.getScrollDefaultDelay() >> 16;
            // (0x7f ^ b) + ((0x7f & b) << 1) is another form of 0x7f + b, so the offset is 127
            // plus the shifted scroll delay.
            Logger.warn(tag, decode(null, null, (0x7f ^ delayShift) + ((0x7f & delayShift) << 1), "").intern());
            // branchSeed - ~53 - 1 equals branchSeed + 53.
            int after = branchSeed - ~53 - 1;
            branchIndex = after % 128;
            // Both cases return, so the cast and callback below are reached only through the
            // contactless exit of the block.
            switch (after % 2 != 0 ? 0 : 18) {
                case 0: {
                    int j = 2 / 2;
                    return;
                }
                default: {
                    int j = 2 % 2;
                    return;
                }
            }
        }
        int index = branchIndex;
        int after = (index & 0xf) + (index | 0xf);
        branchSeed = after % 128;
        if (after % 2 == 0) {}
        // MeasureSpec.getSize(0) is 0, so the offset here is 127.
        String tag = decode(null, null, 127 + MeasureSpec.getSize(0), "").intern();
        int metaState = KeyEvent.normalizeMetaState(0);
        // The sum identity makes this 0x7f minus the normalized meta state, which is 127 when that
        // state is 0.
        Logger.info(tag, decode(null, null, ((0x7f | -metaState) << 1) - (0x7f ^ -metaState), "").intern());
        ((ContactlessPaymentServiceListener) listener).onTransactionStarted();
    }

    /**
     * Exactly one input is read, chosen by the static flags rather than by which argument is
     * non-null, and the result has that input's length. offset is added to byte units but
     * subtracted from char and int units before the lookup.
     */
    private static String decode(String chars, int[] codes, int offset, String bytes) {
        try {
            Object byteSource = bytes;
            Object charSource = chars;
            int i = 2 % 2;
            switch (byteSource != null ? 16 : 11) {
                case 16: {
                    int step = branchIndex + 21;
                    branchSeed = step % 128;
                    if (step % 2 == 0) {}
                    // getBytes with a charset name declares the checked
                    // UnsupportedEncodingException. The surrounding catch passes it on unwrapped
                    // through rethrow.
                    byteSource = ((String) byteSource).getBytes("");
                    int j = 2 % 2;
                    break;
                }
                default:
                    break;
            }
            byte[] byteInput = (byte[]) byteSource;
            if (charSource != null) {
                charSource = ((String) charSource).toCharArray();
            }
            char[] charInput = (char[]) charSource;
            int[] codeInput = codes;
            int shift = offset;
            byte[] byteData = byteInput;
            char[] table = alphabet;
            int base = charOffset;
            if (useByteInput) {
                int step = branchSeed + 99;
                branchIndex = step % 128;
                byte[] data;
                int length;
                char[] output;
                int pos;
                switch (step % 2 != 0 ? 1 : 0) {
                    case 0:
                        data = byteData;
                        output = new char[length = byteData.length];
                        pos = 0;
                        break;
                    default:
                        data = byteData;
                        output = new char[length = byteData.length];
                        pos = 0;
                        break;
                }
                for (; pos < length; pos++) {
                    int loopStep = branchSeed + 41;
                    branchIndex = loopStep % 128;
                    if (loopStep % 2 != 0) {}
                    // This reads data back to front, so output[0] comes from the last byte. Bytes
                    // are signed, so a byte above 127 adds a negative number to shift.
                    output[pos] = (char) (table[data[length - 1 - pos] + shift] - base);
                }
                return new String(output);
            }
            if (useCharInput) {
                char[] data = charInput;
                int length;
                char[] output = new char[length = charInput.length];
                int pos = 0;
                while (true) {
                    switch (pos < length ? 95 : 30) {
                        case 30:
                            return new String(output);
                        default:
                            // Same reversed walk as the byte form, except the offset is subtracted
                            // from each char.
                            output[pos] = (char) (table[data[length - 1 - pos] - shift] - base);
                            pos++;
                            continue;
                    }
                }
            }
            int[] data = codeInput;
            int length;
            char[] output = new char[length = codeInput.length];
            int pos = 0;
            int step = branchSeed + 105;
            branchIndex = step % 128;
            if (step % 2 != 0) {}
            int j = 2 % 2;
            while (true) {
                switch (pos < length ? 0 : 1) {
                    case 1: {
                        String result = new String(output);
                        int endStep = branchSeed + 75;
                        branchIndex = endStep % 128;
                        if (endStep % 2 != 0) {
                            try {
                                int unusedLength = ((Object[]) null).length;
                                return result;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        return result;
                    }
                    default: {
                        // Same reversed lookup over the int codes, again with the offset
                        // subtracted.
                        output[pos] = (char) (table[data[length - 1 - pos] - shift] - base);
                        pos++;
                        int loopStep = branchSeed + 101;
                        branchIndex = loopStep % 128;
                        if (loopStep % 2 != 0) {
                            int k = 3 - 4;
                            continue;
                        }
                        int k = 2 % 2;
                        continue;
                    }
                }
            }
        } catch (Throwable undeclared) {
            // The throwable keeps its own type, so callers see the original exception rather than
            // a wrapper.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at run time, so the original throwable is thrown
        // as is. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
