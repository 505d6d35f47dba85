/*
 * Runs on demand to log a decoded tag and message through Logger and then forward the stored
 * GatewayErrorInfo to the dispatcher's listener. Both strings come from decodeWithXor with keys
 * derived from ViewConfiguration and Gravity values. The static counters are shared by every
 * instance and by the decoder.
 */
package util.callback.dispatch;

import android.view.Gravity;
import android.view.ViewConfiguration;

import util.decoding.Logger;

/**
 * Logs an error and reports it through the dispatcher's listener.
 */
final class ErrorNotifier implements Runnable {
    final CallbackDispatcher dispatcher;
    final GatewayErrorInfo error;

    private static long xorMask;

    // State counters; their parity selects branches below.
    private static int callCounter = 0;
    private static int callState = 1;

    static {
        // Only the low 16 bits of this mask affect each character, because the XOR result is cast
        // to char.
        xorMask = 7414890582050603710L;
    }

    ErrorNotifier(CallbackDispatcher dispatcher, GatewayErrorInfo error) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public void run() {
        callCounter = (callState + 13) % 128;

        // Shifting the minimum fling velocity right by 16 leaves 52021 for any velocity below
        // 65536.
        String tag = decodeWithXor("", 52021 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();
        Logger.log(tag, decodeWithXor("", 0x5e07 - Gravity.getAbsoluteGravity(0, 0)).intern());
        dispatcher.listener.onError(error);

        callState = (callCounter + 45) % 128;
        if (callState % 2 == 0) {
            // Invoked on null on purpose: throws a NullPointerException
            ((ErrorNotifier) null).baseHashCode();
        }
    }

    private static String decodeWithXor(String input, int key) {
        Object source = input;
        if (source != null) {
            callState = (callCounter + 121) % 128;
            source = ((String) source).toCharArray();
        }

        char[] working = (char[]) source;

        int per = key;
        // The output has exactly as many characters as the input.
        char[] altered = new char[working.length];

        for (int i = 0; i < working.length; i++) {
            // Each character is XORed with its index times the key and with the mask. At i = 0 the
            // index term is zero, so only the mask applies.
            altered[i] = (char) (working[i] ^ (i * per) ^ xorMask);
        }
        String result = new String(altered);
        callCounter = (callState + 107) % 128;
        return result;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
