/*
 * Delivers the ready-to-tap notification for a contactless payment. run() logs two strings built
 * by decodeAltA, gets the flow's payment-service listener through the callback and calls
 * onReadyToTap with that flow. decodeAltA reads its source from the end backwards, adds offset to
 * each element, looks that index up in keyTable and subtracts keyOffset. The static counters
 * lastState and state are shared by run and decodeAltA and move modulo 128 on every call. Their
 * parity at the end of run decides whether it returns or throws.
 */
package util.channel;

import android.media.AudioTrack;
import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;

import java.io.UnsupportedEncodingException;

import util.decoding.Logger;

@SuppressWarnings("ConstantConditions")
final class ContactlessReadyRunnable implements Runnable {

    final ResultCallback callback;

    ContactlessReadyRunnable(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // With the initial state of 1, this sets lastState to 54.
        lastState = (state + 53) % 128;

        String logTag = PaymentFlowAlt.getLogTag();
        float minVolume = AudioTrack.getMinVolume();
        // volumeSign is the sign of the minimum volume as -1, 0 or 1, so the offset is 126, 127 or
        // 128. It is 127 when the minimum volume is zero.
        int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
        Logger.verbose(logTag, decodeAltA(null, null, 127 + volumeSign, "").intern());

        // The cast is unchecked. A listener of another type throws ClassCastException here, before
        // onReadyToTap is reached.
        ContactlessPaymentServiceListener paymentServiceListener =
                (ContactlessPaymentServiceListener) this.callback.flow.getPaymentServiceListener();

        // Searching for an empty string returns the start index 0, so this offset is 127.
        int indexOf = TextUtils.indexOf("", "");
        // myTid() >> 22 is 0 for any thread id below 4194304, which again gives offset 127.
        Logger.info(decodeAltA(null, null, 127 - indexOf, "").intern(),
                decodeAltA(null, null, 127 - (android.os.Process.myTid() >> 22), "").intern());
        paymentServiceListener.onReadyToTap(this.callback.flow);

        // This reads lastState after the decodeAltA calls above have changed it, so the parity
        // tested below depends on those calls.
        int next = lastState + 31;
        state = next % 128;
        if (next % 2 == 0) {
            // deliberate failure on this counter parity
            throw new NullPointerException();
        }
    }

    /**
     * Nothing in this class reassigns useBytes, so decodeAltA always takes its byte branch.
     */
    private static boolean useBytes = true;
    /**
     * This value is subtracted from each entry looked up in keyTable.
     */
    private static int keyOffset = 101;
    private static boolean useTable = true;
    private static char[] keyTable = {
    };

    // counters whose parity selects the decoding branch
    private static int lastState = 0;
    private static int state = 1;

    /**
     * The byte branch needs hex to be non-null, the table branch needs customTable, and the last
     * branch needs codes. Example: with offset 127, a source value of 2 reads keyTable[129].
     */
    private static String decodeAltA(String customTable, int[] codes, int offset, String hex) {
        byte[] bytes = null;
        if (hex != null) {
            state = (lastState + 51) % 128;
            try {
                bytes = hex.getBytes("");
            } catch (UnsupportedEncodingException e) {
                // The checked encoding exception is rethrown unchanged without being declared.
                throw sneakyThrow(e);
            }
        }
        char[] table = null;
        if (customTable != null) {
            lastState = (state + 125) % 128;
            table = customTable.toCharArray();
        }
        int k = keyOffset;

        if (useBytes) {
            char[] dec = new char[bytes.length];
            lastState = (state + 101) % 128;

            for (int i = 0; i < dec.length;) {
                lastState = (state + 15) % 128;
                dec[i] = (char) (keyTable[bytes[dec.length - 1 - i] + offset] - k);
                i++;
                lastState = (state + 3) % 128;
            }

            return new String(dec);
        }

        if (useTable) {
            lastState = (state + 77) % 128;
            char[] cs = new char[table.length];

            for (int i = 0; i < cs.length;) {
                int next = state + 77;
                lastState = next % 128;
                // On odd parity a different formula is used and i jumps by 63, which leaves the
                // skipped slots as '\0'. On even parity the same reversed lookup as the byte
                // branch is used.
                if (next % 2 != 0) {
                    cs[i] = (char) (keyTable[table[(cs.length - 1) >> i] / offset] / k);
                    i += 63;
                } else {
                    cs[i] = (char) (keyTable[table[cs.length - 1 - i] - offset] - k);
                    i++;
                }
            }

            return new String(cs);
        }

        // Reached only when both useBytes and useTable are false.
        char[] cs = new char[codes.length];
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (keyTable[codes[cs.length - 1 - i] - offset] - k);
        }

        return new String(cs);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the cast never fails and the
        // original exception propagates. The method never returns; the caller writes throw only so
        // the compiler sees the path end.
        throw (T) thrown;
    }

}
