/*
 * Hands a MobileGatewayError to an EligibilityHandler's listener when run, after logging two
 * strings built by a private xor decoder.
 */
package util.callback.gateway.dispatch;

import android.os.SystemClock;
import android.view.View;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

import util.decoding.Logger;
import util.callback.dispatch.EligibilityHandler;

/**
 * Dispatches an error to the handler's listener
 */
public final class EligibilityRunnableA implements Runnable {
    final EligibilityHandler  handler;
    final MobileGatewayError  error;

    public EligibilityRunnableA (EligibilityHandler handler, MobileGatewayError error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
	public void run() {
		// Logging happens before dispatch; MeasureSpec.getMode(0) is 0, so the second key is
		// 36973.
		Logger.log(					
				decode("",
						51110 - Long.signum(SystemClock.uptimeMillis())).intern(),
				decode("",
						View.MeasureSpec.getMode(0) + 36973).intern());
        handler.listener.onError(error);
    }

	
	private static long xorKey = -3670225375936895690L;

	/**
	 * Decodes a string by xoring each char with its index times the key and with xorKey.
	 */
	private static String decode(String encrypted, int k) {

		char array[] = (encrypted != null) ? encrypted.toCharArray()
				: null;

		char decrypted[] = new char[array.length];

		// Only the low 16 bits survive the char cast: at i = 2 with k = 36973, i * k is 73946,
		// which acts as 8410; a null input throws at array.length.
		for (int i = 0; i < array.length; i += 1)
			decrypted[i] = (char) ((array[i] ^ (i * k)) ^ xorKey);

		return new String(decrypted);
	}

}
