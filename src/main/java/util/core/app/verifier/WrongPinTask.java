package util.core.app.verifier;

import android.graphics.Color;
import android.os.Process;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierErrorCode;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import util.decoding.Logger;
import util.bridge.ErrorWrapper;
import util.core.support.text.PairCipher;

/**
 * This class is runnable which reports a WRONG_PIN error to the
 * CHCodeVerifier Listener onVerificationError
 * 
 *
 */
final class WrongPinTask implements Runnable {
	/** key parts used by the string decoder */
	private static char cipherKey0 = '\ufb96', cipherKey1 = '\uf2d4', cipherKey2 = '\uae4f',
			cipherKey3 = '\u7367';
	// branch counters; their parity keeps the guarded traps below from running
	private static int branchState = 0, branchSeed = 1;
	/** CHCodeVerifier listener object reference*/
	final CHCodeVerifierListener listener;
	/** outer object reference of PinVerifyTask class */
	final PinVerifyTask outer;
	/** Byte object passed on to onVerificationError */
	final Byte errorNumber;

	/**
	 * Constructor which assigns passed objects values to current objects
	 * @param outer instance of PinVerifyTask
	 * @param listener CHCodeVerifier listener object
	 * @param errorNumber value passed on to onVerificationError
	 */
	WrongPinTask(PinVerifyTask outer, CHCodeVerifierListener listener,
			Byte errorNumber) {
		this.outer = outer;
		this.listener = listener;
		this.errorNumber = errorNumber;
	}

	/**
	 * Run implementation to post error wrapper to CHCodeVerifier Listener
	 * onVerificationError
	 */
	@Override
	public void run() {
		int red = -Color.red(0);
		String tag = decode("", ((0x16 | red) << 1) - (0x16 ^ red)).intern();
		int gid = -Process.getGidForName("");
		Logger.log(tag, decode("", (0x12 & gid) + (0x12 | gid)).intern());

		CHCodeVerifierErrorCode errorCode = CHCodeVerifierErrorCode.WRONG_PIN;
		int velocity = ViewConfiguration.getMinimumFlingVelocity() >> 16;
		String message = decode("", (0x13 ^ -velocity) + ((0x13 & -velocity) << 1)).intern();
		ErrorWrapper<CHCodeVerifierErrorCode> wrong = new ErrorWrapper<>(errorCode,
				message);
		listener.onVerificationError(errorNumber, wrong);

		int state = branchState;
		int step = (state & 0x71) + (state | 0x71);
		branchSeed = step % 128;
		if (step % 2 == 0) {
			int trap = 95 / 0;
		}
	}

	/**
	 * Decodes the given string two characters at a time and keeps the
	 * requested length
	 */
	private static String decode(String encoded, int length) {
		Object source = encoded;
		int step = branchSeed + 69;
		branchState = step % 128;
		if (step % 2 != 0) {
			int trap = 60 / 0;
		}
		if (source != null) {
			source = ((String) source).toCharArray();
		}
		char[] input = (char[]) source;
		int count = length;
		char[] output = new char[input.length];
		int index = 0;
		char[] pair = new char[2];
		while (index < input.length) {
			int loopStep = branchSeed + 21;
			branchState = loopStep % 128;

			pair[0] = input[index];
			pair[1] = input[index + 1];
			PairCipher.transform(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
			output[index] = pair[0];
			output[index + 1] = pair[1];
			index += 2;
		}
		return new String(output, 0, count);
	}

}
