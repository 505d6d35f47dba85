/*
 * Hands a GatewayErrorInfo to an EligibilityHandler's listener when run, after logging two strings
 * produced by a table-lookup decoder. The decoder reads its table, offset and mode flags from
 * private static state that nothing in the class changes.
 */
package util.callback.gateway.dispatch;

import android.graphics.PointF;
import android.util.TypedValue;

import java.nio.charset.Charset;

import util.decoding.Logger;
import util.callback.dispatch.EligibilityHandler;
import util.callback.dispatch.GatewayErrorInfo;

/**
 * Dispatches an error to the handler's listener
 */
public final class EligibilityRunnableB implements Runnable {
    final EligibilityHandler  handler;
    final GatewayErrorInfo    error;

    public EligibilityRunnableB (EligibilityHandler handler, GatewayErrorInfo error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
	public void run() {
		// PointF.length(0, 0) and TypedValue.complexToFloat(0) are both 0, so each three-way
		// comparison yields 0 and both calls pass a shift of 127.
		Logger.log(					
				decode(null,
						null,
						127 + (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1),
						"").intern(),
				decode(null,
						null,
						127 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1),
						"").intern());
        handler.listener.onError(error);
    }

	private static boolean flagA = true;
	private static boolean flagB = true;

	private static int xorOffset = 79;

	private static char keyChars[] = {};

	/**
	 * Decodes a string by looking up keyChars with the reversed bytes, indexes or chars of the input.
	 */
	private static String decode(String targetText, int indexKey[], int delta,
			String hexText) {

		int keyIndexes[] = indexKey;
		int shift = delta;
		byte encrypted[] = (hexText != null) ? hexText
				.getBytes(Charset.forName("ISO-8859-1")) : null;
		char transformed[] = (targetText != null) ? targetText.toCharArray()
				: null;

		char decrypted[] = null;

		// Both flags start true and are private, so this first branch is the one taken; the other
		// two branches subtract the shift instead of adding it.
		if (flagB) {

			char result[] = new char[encrypted.length];

			for (int i = 0; i < encrypted.length; i++) {

				// Bytes are read last to first and are signed: an ISO-8859-1 'é' is -23, so with
				// shift 127 it indexes keyChars[104], and that char minus 79 becomes the output.
				result[i] = (char) (keyChars[encrypted[(encrypted.length - 1)
						- i]
						+ shift] - xorOffset);

			}

			decrypted = result;

		} else if (!flagA) {

			char result[] = new char[keyIndexes.length];

			for (int i = 0; i < keyIndexes.length; i++) {
				result[i] = (char) (keyChars[keyIndexes[(keyIndexes.length - 1)
						- i]
						- shift] - xorOffset);
			}

			decrypted = result;

		} else {

			char result[] = new char[transformed.length];

			for (int i = 0; i < transformed.length; i++) {
				result[i] = (char) (keyChars[transformed[(transformed.length - 1)
						- i]
						- shift] - xorOffset);
			}

			decrypted = result;

		}

		return new String(decrypted);
	}

}
