package util.core.app.verifier;

import android.os.Process;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import util.decoding.Logger;
import util.core.support.text.CharMath;

/**
 * This class is runnable which logs and reports MaxRetryReached
 * to the CHCodeVerifier listener
 * 
 *
 */
final class RetryLimitTask implements Runnable {
	/** lookup table used by the string decoder */
	private static char[] alphabet = new char[] {};
	/** key used by the string decoder */
	private static char cipherKey = 5;
	// branch counters; their parity keeps the guarded traps below from running
	private static int branchState = 0, branchSeed = 1;
	/** outer instance of PinVerifyTask class*/
	final PinVerifyTask outer;
	/** CHCodeVerifier listener object reference*/
	final CHCodeVerifierListener listener;

	/**
	 * Constructor which assigns passed objects to the current object references
	 * @param outer reference of PinVerifyTask instance
	 * @param listener reference of CHCodeVerifier listener instance
	 */
	RetryLimitTask(PinVerifyTask outer, CHCodeVerifierListener listener) {
		this.outer = outer;
		this.listener = listener;
	}

	/**
	 * Run implementation which logs and reports MaxRetryReached to the
	 * CHCodeVerifier listener
	 */
	@Override
	public void run() {
		int seed = branchSeed;
		int step = (seed ^ 93) + ((seed & 93) << 1);
		branchState = step % 128;
		long elapsedCpuTime = Process.getElapsedCpuTime();
		String tag = decode("", (byte) (84 + (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
				22 + (ViewConfiguration.getScrollBarSize() >> 8)).intern();
		int mode = -View.MeasureSpec.getMode(0);
		int threadBits = Process.myTid() >> 22;
		Logger.log(tag, decode("", (byte) ((0x2f & mode) + (0x2f | mode)),
				(0xf & -threadBits) + (0xf | -threadBits)).intern());
		listener.maxRetryReached();

		seed = branchSeed;
		step = (seed & 99) + (seed | 99);
		branchState = step % 128;
		if (step % 2 != 0) {
			((RetryLimitTask) null).superHashCode();
		}
	}

	/**
	 * Decodes the given string pair by pair with the lookup table and key
	 */
	private static String decode(String encoded, byte offset, int length) {
		Object source = encoded;
		int step = branchSeed + 97;
		branchState = step % 128;
		if (source != null) {
			int innerStep = branchState + 57;
			branchSeed = innerStep % 128;
			source = ((String) source).toCharArray();
		}
		char[] input = (char[]) source;

		char[] table = alphabet;
		int count = length;
		char key = cipherKey;
		char[] output = new char[count];

		if (count % 2 != 0) {
			count--;
			output[count] = (char) (input[count] - offset);
		}
		if (count > 1) {
			for (int index = 0; index < count; index += 2) {
				int loopStep = branchSeed + 29;
				branchState = loopStep % 128;
				char first = input[index];
				char second = input[index + 1];
				if (first != second) {
					int firstColumn = CharMath.column(first, key);
					int firstRow = CharMath.row(first, key);
					int secondColumn = CharMath.column(second, key);
					int secondRow = CharMath.row(second, key);
					if (firstRow == secondRow) {
						int rowStep = branchState + 43;
						branchSeed = rowStep % 128;

						int shiftedFirst = CharMath.shift(firstColumn, key);
						int shiftedSecond = CharMath.shift(secondColumn, key);
						int firstCell = CharMath.cell(shiftedFirst, firstRow, key);
						int secondCell = CharMath.cell(shiftedSecond, secondRow, key);
						output[index] = table[firstCell];
						output[index + 1] = table[secondCell];
					} else {
						if (firstColumn == secondColumn) {
							int shiftedFirst = CharMath.shift(firstRow, key);
							int shiftedSecond = CharMath.shift(secondRow, key);
							int firstCell = CharMath.cell(firstColumn, shiftedFirst, key);
							int secondCell = CharMath.cell(secondColumn, shiftedSecond, key);
							output[index] = table[firstCell];
							output[index + 1] = table[secondCell];
						} else {
							int firstCell = CharMath.cell(firstColumn, secondRow, key);
							int secondCell = CharMath.cell(secondColumn, firstRow, key);
							output[index] = table[firstCell];
							output[index + 1] = table[secondCell];
						}
					}
				} else {
					int equalStep = branchSeed + 23;
					branchState = equalStep % 128;
					output[index] = (char) (first - offset);
					output[index + 1] = (char) (second - offset);
				}
			}
		}

		return new String(output);
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
