/*
 * Reports a GatewayErrorInfo to a CardEligibilityListener handed in at construction, not one read
 * from a handler, after logging two strings from a private xor decoder.
 */
package util.callback.gateway.dispatch;

import android.view.View;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import util.decoding.Logger;
import util.callback.dispatch.CardEnrollmentManager;
import util.callback.dispatch.GatewayErrorInfo;

/**
 * Reports an error to the card eligibility listener
 */
final class ErrorRunnableA implements Runnable {
    final CardEnrollmentManager  owner                    ;
    final GatewayErrorInfo       error                    ;
    final CardEligibilityListener       listener;

    ErrorRunnableA (CardEnrollmentManager  owner,
            CardEligibilityListener listener ,GatewayErrorInfo error) {
        this.owner    =  owner   ;
        this.listener = listener ;
        this.error    =  error   ;
    }

    @Override
	public void run() {

		// A packed position of 0 has group 0 and MeasureSpec.getMode(0) is 0, so the keys are
		// 23071 and 54767.
		Logger.log(decode("",
				-ExpandableListView.getPackedPositionGroup(0L) + 23071).intern()
				, decode("", -View.MeasureSpec.getMode(0) + 54767).intern());
        listener.onError(error);

    }

    private static long xorKey = -8212085752190458233L;

	/**
	 * Decodes a string by xoring each char with its index times the key and with xorKey.
	 */
	private static String decode(String encrypted, int key) {

		char array[] = encrypted != null ? encrypted.toCharArray() : null;

		char decrypted[] = new char[array.length];

		for (int i = 0; i < array.length; i += 1) {

			// Key times index is an int that may overflow, but only the low 16 bits reach the
			// char, and the order of the two xors does not change the result.
			decrypted[i] = (char) (array[i] ^ (key * i) ^ xorKey);

		}

		return new String(decrypted);
	}

}
