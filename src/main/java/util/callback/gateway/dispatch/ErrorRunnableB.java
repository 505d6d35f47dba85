/*
 * Reports a GatewayErrorInfo to a CardEligibilityListener handed in at construction, after logging
 * two strings from a private decoder that shifts, rotates and optionally reverses chars.
 */
package util.callback.gateway.dispatch;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import util.decoding.Logger;
import util.callback.dispatch.CardEnrollmentManager;
import util.callback.dispatch.GatewayErrorInfo;

/**
 * Reports an error to the card eligibility listener
 */
final class ErrorRunnableB implements Runnable {
    final CardEnrollmentManager  owner                    ;
    final GatewayErrorInfo       error                    ;
    final CardEligibilityListener       listener;

    ErrorRunnableB (CardEnrollmentManager  owner,
            CardEligibilityListener listener ,GatewayErrorInfo error) {
        this.owner    =  owner   ;
        this.listener = listener ;
        this.error    =  error   ;
    }

    @Override
	public void run() {
		// With timeouts and slops below the shifted widths, the first call gets shift 200,
		// rotation 17, length 23 unreversed; a zero argb and positive scroll friction give 203, 5
		// and 7 reversed.
		Logger.log(
				decode("",
						200 + (ViewConfiguration.getJumpTapTimeout() >> 16),
						17 - (ViewConfiguration.getWindowTouchSlop() >> 8),
						23 + TextUtils.getTrimmedLength(""), false).intern(),
				decode("",
						203 + Color.argb(0, 0, 0, 0),
						6 - (ViewConfiguration.getScrollFriction() > 0.0 ? 1 : (ViewConfiguration.getScrollFriction() == 0.0 ? 0 : -1)),
						7 + (ViewConfiguration.getEdgeSlop() >> 16), true).intern());
        listener.onError(error);

    }

    private static int xorOffset = 97;

	/**
	 * Decodes a string by shifting each char, rotating the result and optionally reversing it.
	 */
	private static String decode(String text, int shift, int rotation,
			int length, boolean reverse) {
		char array[] = text != null ? text.toCharArray() : null;

		char result[] = new char[length];

		for (int i = 0; i < length; i += 1) {

			// The text must hold at least length chars; the compound subtraction below wraps
			// within char, so 'a' (97) with shift 200 ends as 200.
			result[i] = (char) (array[i] + shift);

			result[i] -= xorOffset;

		}

		if (rotation > 0) {

			char buffer[] = new char[length];

			System.arraycopy(result, 0, buffer, 0, length);

			// This rotates left: for "abcde" with rotation 2, "ab" is copied to the end and "cde"
			// to the front, giving "cdeab"; rotation must not exceed length.
			System.arraycopy(buffer, 0, result, length - rotation,
					rotation);
			System.arraycopy(buffer, rotation, result, 0, length
					- rotation);

		}

		// Reversal runs after rotation, so "cdeab" comes out as "baedc".
		if (reverse) {

			char buffer[] = new char[length];

			for (int i = 0; i < length; i++) {
				buffer[i] = result[length - i - 1];
			}

			result = buffer;
		}

		return new String(result);
	}

}
