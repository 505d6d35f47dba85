/*
 * Delivers a successful data-preparation response to the listener held by the callbacks object, as
 * a Runnable that can be posted elsewhere. Run logs a tag and message built by decode, then calls
 * onSuccess with the stored request id and response; with no listener registered it does nothing.
 * Decode rebuilds a string from a slice of the static character table, steered by four integer
 * parameters, a reverse flag and an optional per-character flag string.
 */
package util.provisioning;

import java.io.UnsupportedEncodingException;

import com.welrotec.mfs.mwsdk.provisioning.model.DataPreparationResponse;

import util.decoding.Logger;

/**
 * {@link Runnable} that encapsulates the success notification
 * 
 */
final class SuccessTask implements Runnable {

	/** Callback to notify */
	final ProvisioningCallbacks callbacks;

    /** Request id */
    final String requestId;
    
    /** Server's response */
    final DataPreparationResponse response;

    /** Encoded string table */
    private static char[] encodedChars = new char[]{};
    
    SuccessTask(ProvisioningCallbacks pCallbacks, String pRequestId, DataPreparationResponse pResponse) {
        callbacks = pCallbacks;
        requestId = pRequestId;
        response = pResponse;
    }

    /**
     * Invoke the success Callback method
     */
    public void run() {
        // The listener is fetched twice, once for the check and once for the call, so it must not
        // be cleared in between.
        if(callbacks.getDataPreparationListener() != null) {
            Logger.info(decode(new int[]{}, false, "").intern(), decode(new int[]{}, true, "").intern());
            callbacks.getDataPreparationListener().onSuccess(requestId, response);
        }
    }

    // Decodes a slice of the string table: group, rotate, reverse, then shift
    private static String decode(int[] params, boolean reverse, String groups) {
        try {
            byte[] groupBytes = groups != null ? groups.getBytes("") : null;
            // params holds start, length, shift and rotation offset in that order; start plus
            // length must fit inside the table.
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int offset = params[3];
            char[] chars = new char[length];
            System.arraycopy(encodedChars, start, chars, 0, length);
            if (groupBytes != null) {
                char[] copy = new char[length];
                char prev = 0;
                for (int i = 0; i < length; i++) {
                    // Each char becomes twice the input minus the previous output, plus one where
                    // the flag byte is 1; inputs 3 and 5 with flags 1 and 0 give 7, then 10 minus
                    // 7 equals 3.
                    if (groupBytes[i] == 1) {
                        copy[i] = (char) ((chars[i] << 1) + 1 - prev);
                    } else {
                        copy[i] = (char) ((chars[i] << 1) - prev);
                    }
                    prev = copy[i];
                }
                chars = copy;
            }
            // Rotates left by offset: with length 5 and offset 2, abcde becomes cdeab.
            if (offset > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - offset, offset);
                System.arraycopy(copy, offset, chars, 0, length - offset);
            }
            if (reverse) {
                char[] copy = new char[length];
                for (int i = 0; i < length; i++) {
                    copy[i] = chars[length - i - 1];
                }
                chars = copy;
            }
            // Subtracts shift from every char; a shift of zero or below leaves the chars
            // unchanged.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= params[2];
                }
            }
            return new String(chars);
        } catch (UnsupportedEncodingException e) {
            // rethrow never returns normally; the throw keyword only lets this branch end without
            // a return value.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same exception object propagates without
        // being declared or wrapped.
        throw (T) thrown;
    }
}
