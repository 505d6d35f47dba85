/*
 * Runs on demand to write two decoded strings through Logger and then pass the stored
 * GatewayErrorInfo to the dispatcher's listener. Both branches of run log and then call onError.
 * They differ only in how the decoder keys are derived from CPU time and the key-repeat delay. The
 * decoder sends its input through CharCipher with a fixed seed, then mixes every character from
 * index four onward with the first four. The static counters are shared by every instance and by
 * the decoder.
 */
package util.callback.dispatch;

import android.view.ViewConfiguration;

import util.decoding.Logger;
import util.callback.crypto.cipher.CharCipher;

/**
 * Logs an error and reports it through the dispatcher's listener.
 */
final class ElapsedNotifier implements Runnable {
    final CallbackDispatcher dispatcher;
    final GatewayErrorInfo error;

    /**
     * Serves both as the CharCipher seed and as the per-position multiplier in the second decoding
     * pass.
     */
    private static long xorSeed;

    // State counters; their parity selects branches below.
    private static int callCounter = 0;
    private static int callState = 1;

    static {
        xorSeed = 1190468265227435761L;
    }

    ElapsedNotifier(CallbackDispatcher dispatcher, GatewayErrorInfo error) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public void run() {
        // Branch choice depends on the shared counter. For example, before any decode has run,
        // callCounter is 0, so callState becomes 59, which is odd, and the else branch runs.
        callState = (callCounter + 59) % 128;

        if (callState % 2 == 0) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The CPU time is reduced to a sign-like key using a threshold of 1. The else branch
            // uses a threshold of 0.
            Logger.log(decodeWithKey("", elapsedCpuTime < 1L ? -1 : elapsedCpuTime == 1L ? 0 : 1).intern(),
                    decodeWithKey("", 1 * (ViewConfiguration.getKeyRepeatDelay() / 32)).intern());
            dispatcher.listener.onError(error);
        } else {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Logger.log(decodeWithKey("", elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern(),
                    decodeWithKey("", 1 + (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());
            dispatcher.listener.onError(error);
        }
        callState = (callCounter + 89) % 128;
    }

    /**
     * Decodes an obfuscated string with the given key.
     */
    private static String decodeWithKey(String input, int shift) {
        callCounter = (callState + 117) % 128;

        Object source = input;
        if (source != null) {
            source = ((String) source).toCharArray();
        }

        char[] working = (char[]) source;

        char[] decoded = CharCipher.apply(xorSeed, working, shift);
        callCounter = (callState + 113) % 128;
        // The first four characters act as a key, so only later positions are rewritten.
        for (int i = 4; i < decoded.length; i++) {
            callState = (callCounter + 15) % 128;
            // The product with xorSeed is a long, and the cast keeps only its low 16 bits. At i =
            // 4 the product is zero, so only decoded[0] is mixed in.
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ ((i - 4) * xorSeed));
        }
        // Drops the four key characters. A result shorter than four characters makes this
        // constructor throw.
        return new String(decoded, 4, decoded.length - 4);
    }
}
