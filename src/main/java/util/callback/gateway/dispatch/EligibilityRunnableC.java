/*
 * Hands a GatewayErrorInfo to an EligibilityHandler's listener when run, after logging two strings
 * from a private xor decoder keyed per call.
 */
package util.callback.gateway.dispatch;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.decoding.Logger;
import util.callback.dispatch.EligibilityHandler;
import util.callback.dispatch.GatewayErrorInfo;

/**
 * Dispatches an error to the handler's listener
 */
public final class EligibilityRunnableC implements Runnable {
    final EligibilityHandler  handler;
    final GatewayErrorInfo    error;

    public EligibilityRunnableC (EligibilityHandler handler, GatewayErrorInfo error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
	public void run() {
		// The second key is 32620 plus the sign of the zoom-controls timeout, which adds 1 when
		// that timeout is positive.
		Logger.log(					
				decode("",
						0x5123 + TextUtils.indexOf("", "")).intern(),
				decode("",
						32620 + Long.signum(ViewConfiguration.getZoomControlsTimeout())).intern());
        handler.listener.onError(error);
    }

    private static long xorKey = 309061370263773884L;

	/**
	 * Decodes a string by xoring each char with its index times the key and with xorKey.
	 */
	private static String decode(String encrypted, int k) {

		char array[] = (encrypted != null) ? encrypted.toCharArray()
				: null;

		char decrypted[] = new char[array.length];

		for (int i = 0; i < array.length; i++) {

			// Each char is transformed in place by index, so the output has the same length as the
			// input; a null input throws at array.length.
			decrypted[i] = (char) ((array[i] ^ (i * k)) ^ xorKey);

		}

		return new String(decrypted);
	}

}
