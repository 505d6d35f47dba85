/*
 * Receives the result of a CVM check and passes it on to a PaymentBridge. A success, or any result
 * while the bridge's session has a listener, goes to bridge.onCvmResult. A failure with such a
 * listener goes straight to that listener's onVerifyFailed. Each branch logs through Logger with
 * text built by the private decode helper. The bridge field is set once in the constructor and
 * shared by both callbacks.
 */
package util.channel;

import util.auth.ui.CvmCallback;
import util.decoding.Logger;

final class CvmVerifyListener implements CvmCallback {

    /**
     * Character table that decode copies from by offset and length, so every call must stay within
     * its bounds or System.arraycopy throws.
     */
    private static char[] encodedChars = new char[]{};

    final PaymentBridge bridge;

    CvmVerifyListener(PaymentBridge aBridge) {
        this.bridge = aBridge;
    }

    @Override
    public void onSuccess(boolean isSuccess, long ppMasterKeyId) {

        // a registered verify listener or a successful verification is passed on to the bridge
        if ((null != bridge.getSession() && null != bridge.getSession().getListener()) || isSuccess) {

            Logger.debug(PaymentBridge.getLogTag(),
                    decode(new int[]{}, false, "").intern());

            Logger.debug(PaymentBridge.getLogTag(),
                    decode(new int[]{}, false, "").intern() + bridge.mode.name());

            Logger.debug(PaymentBridge.getLogTag(), decode(new int[]{}, true, "").intern() + isSuccess);

            // Runs after the debug logs, so the mode and result are logged before the bridge acts;
            // ppMasterKeyId is handed over as received.
            bridge.onCvmResult(isSuccess, ppMasterKeyId);

            Logger.error(PaymentBridge.getLogTag(), decode(new int[]{}, true, "").intern());
        }
    }

    @Override
    public void onFailed() {
        // Without a session or listener the failure is only logged as an error and no callback
        // runs.
        if (null != bridge.getSession() && null != bridge.getSession().getListener()) {
            Logger.debug(PaymentBridge.getLogTag(), decode(new int[]{}, false, "").intern());
            Logger.warn(decode(new int[]{}, false, "").intern(),
                    decode(new int[]{}, true, "").intern());

            bridge.getSession().getListener().onVerifyFailed();
            // Returning here keeps the error log below for the case with no listener.
            return;
        }

        Logger.error(PaymentBridge.getLogTag(), decode(new int[]{}, false, "").intern());

    }

    // decodes an obfuscated string from the character table
    private static String decode(int[] params, boolean reverse, String flags) {
        try {
            byte[] flagBytes = null;
            if (flags != null) {
                flagBytes = flags.getBytes("");
            }
            // params must hold offset, length, shift and rotation in that order; fewer than four
            // entries makes these reads throw.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(encodedChars, offset, chars, 0, length);
            // Each output char is twice the stored char, plus one where the flag byte is 1, minus
            // the previous output char; for example, stored 5, flag 1 and previous 3 give 10 + 1 -
            // 3 = 8.
            if (flagBytes != null) {
                char[] unpacked = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (flagBytes[i] == 1) {
                        unpacked[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        unpacked[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = unpacked[i];
                }
                chars = unpacked;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            // The shift is subtracted last, after rotating and reversing.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= shift;
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw CvmVerifyListener.<RuntimeException>rethrow(thrown);
        }
    }

    // rethrows the original exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked Throwable leaves without being wrapped
        // or declared.
        throw (T) thrown;
    }
}
