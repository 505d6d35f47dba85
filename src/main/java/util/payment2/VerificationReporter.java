/*
 * Acts as a Transformer whose apply ignores its input, logs a message, copies the current
 * verification outcome into the shared defaults and logs again. sendReports reads the result code,
 * verification method and crypto bytes from VerificationSession.CURRENT, wraps each in a Holder
 * and stores them under RESULT_CODE, CH_METHOD and CH_LIST. Each log text is rebuilt by decode
 * from encodedChars and decodeKey, which initDecodeTable sets in the static initializer. The
 * static branchCounter and branchSeed are shared by all the methods, and each update keeps them
 * modulo 128.
 */
package util.payment2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import java.util.ArrayList;

import util.decoding.Logger;
import util.model.Defaults;
import util.model.Holder;
import util.model.ResultKey;
import util.payment.result.ResultCode;
import util.sdk.wallet.verification.VerificationSession;

public class VerificationReporter implements Transformer<Object, Object> {
	private static final String TAG;
	private static char[] encodedChars;
	private static long decodeKey;
	/**
	 * Every method here reads and overwrites both counters, so one call changes the branch choices
	 * of later calls.
	 */
	private static int branchCounter = 0;
	private static int branchSeed;

	static {
		branchSeed = 1;
		// Runs first so that decode has its table and key before any log call.
		initDecodeTable();
		TAG = VerificationReporter.class.getSimpleName();
		int counter = branchCounter;
		// Equals counter + 13; with branchCounter 0 it gives 13.
		int next = (counter ^ 0xd) + ((counter & 0xd) << 1);
		branchSeed = next % 128;
		switch (next % 2 == 0 ? 1 : 0) {
			case 1: {
				int trap = 36 / 0;
				break;
			}
			default:
				break;
		}
	}

	@Override
	public Object apply(Object t) {
		int filler = 2 % 2;
		int next = branchSeed + 65;
		branchCounter = next % 128;
		if (next % 2 != 0) {}
		String tag = TAG;
		int capsMode = TextUtils.getCapsMode("", 0, 0);
		// Reduces to 41 minus the opacity result.
		int length = 41 - ~-Drawable.resolveOpacity(0, 0) - 1;
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		Logger.log(tag,
				decode(capsMode, length,
				(char) (44226 + (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1))).intern());
		sendReports();
		String endTag = TAG;
		int endOffset = 41 - (ViewConfiguration.getTapTimeout() >> 16);
		int longPressShift = -(ViewConfiguration.getLongPressTimeout() >> 16);
		int defaultSize = View.getDefaultSize(0, 0);
		Logger.log(endTag,
				decode(endOffset, (0x32 ^ longPressShift) + ((0x32 & longPressShift) << 1),
				(char) ((0xa8f2 ^ -defaultSize) + ((0xa8f2 & -defaultSize) << 1))).intern());
		int last = branchCounter - ~-(-65) - 1;
		branchSeed = last % 128;
		switch (last % 2 == 0 ? 0 : 1) {
			case 1:
				return null;
			default: {
				int trap = 41 / 0;
				return null;
			}
		}
	}

	/**
	 * Each value is stored before its name is logged; CH_LIST is written only when the session has
	 * crypto bytes.
	 */
	private void sendReports() {
		int filler = 2 % 2;
		String tag = TAG;
		int maxKeyShift = -(KeyEvent.getMaxKeyCode() >> 16);
		int bits = -ImageFormat.getBitsPerPixel(0);
		int axis = MotionEvent.axisFromString("");
		Logger.log(tag,
				decode((0x5b ^ maxKeyShift) + ((0x5b & maxKeyShift) << 1), (0x18 & bits) + (0x18 | bits),
				(char) (((1 | axis) << 1) - (1 ^ axis))).intern());
		ResultCode result = VerificationSession.CURRENT.getResult();
		Holder<ResultCode> resultHolder = new Holder<>(result);
		Defaults.getDefault().put(ResultKey.RESULT_CODE, resultHolder);
		Logger.log(TAG,
				decode(116 - ~-(KeyEvent.getMaxKeyCode() >> 16) - 1, 90 - AndroidCharacter.getMirror('0'),
				(char) View.combineMeasuredStates(0, 0)).intern() + resultHolder.getValue().name());
		CHVerificationMethod method = VerificationSession.CURRENT.getChVerificationMethod();
		Holder<CHVerificationMethod> methodHolder = new Holder<>(method);
		Defaults.getDefault().put(ResultKey.CH_METHOD, methodHolder);
		String methodTag = TAG;
		StringBuilder builder = new StringBuilder();
		int blue = -Color.blue(0);
		long threadTime = SystemClock.currentThreadTimeMillis();
		Logger.log(methodTag,
				builder.append(decode((0x9e & blue) + (0x9e | blue),
				48 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
				(char) (ViewConfiguration.getLongPressTimeout() >> 16)).intern())
				.append(methodHolder.getValue().name()).toString());
		byte[] crypto = VerificationSession.CURRENT.getCrypto();
		// With null crypto no list is built and nothing is put under CH_LIST.
		if (crypto != null) {
			ArrayList<Byte> list = new ArrayList<>();
			byte[] bytes = crypto;
			int length = bytes.length;
			int index = 0;
			while (true) {
				// Selector 36 copies the next byte; 52, reached once index equals length,
				// publishes the list, and the break below then leaves the loop. An empty array
				// goes straight to 52 and stores an empty list.
				switch (index < length ? 36 : 52) {
					case 52: {
						Holder<ArrayList<Byte>> listHolder = new Holder<>(list);
						Defaults.getDefault().put(ResultKey.CH_LIST, listHolder);
						String listTag = TAG;
						StringBuilder listBuilder = new StringBuilder();
						int zeroIndex = TextUtils.indexOf("", '0');
						// The size reduces to 52 plus the bits per pixel; the logged number is
						// crypto.length, which equals the count of bytes copied.
						int size = 52 - ~-(-ImageFormat.getBitsPerPixel(0)) - 1;
						int red = -Color.red(0);
						Logger.log(listTag,
								listBuilder.append(decode((0xce ^ zeroIndex) + ((0xce & zeroIndex) << 1), size,
								(char) ((0x7113 & -red) + (0x7113 | -red))).intern()).append(crypto.length).toString());
						break;
					}
					default: {
						int step = branchSeed + 27;
						branchCounter = step % 128;
						if (step % 2 != 0) {}
						list.add(bytes[index]);
						// Equals index + 1.
						index = (index & 1) + (index | 1);
						int seed = branchSeed;
						int increment = -21;
						// Equals branchSeed + 21.
						int next = (seed & -increment) + (seed | -increment);
						branchCounter = next % 128;
						if (next % 2 != 0) {}
						int spacer = 2 % 2;
						continue;
					}
				}
				break;
			}
		}
		int counter = branchCounter;
		int delta = -113;
		// Equals counter + 113.
		int next = ((counter | -delta) << 1) - (counter ^ -delta);
		branchSeed = next % 128;
		switch (next % 2 == 0 ? 1 : 0) {
			case 1:
				((VerificationReporter) null).superHashCode();
				return;
			default:
				return;
		}
	}

	// Rebuilds a string from the shared character table.
	private static String decode(int offset, int length, char key) {
		// Fills length chars, where char i is encodedChars[offset + i] XORed with i * decodeKey
		// and with key. offset + length must stay within the table.
		int filler = 2 % 2;
		int next = branchSeed + 111;
		branchCounter = next % 128;
		char[] chars;
		int index;
		switch (next % 2 != 0 ? 0 : 1) {
			case 0:
				chars = new char[length];
				// An odd counter starts at index 1, leaving chars[0] as the zero char.
				index = 1;
				break;
			default:
				chars = new char[length];
				index = 0;
				break;
		}
		int spacer = 2 % 2;
		while (true) {
			switch (index < length ? 1 : 0) {
				case 1: {
					int step = branchCounter + 3;
					branchSeed = step % 128;
					if (step % 2 == 0) {}
					// The XOR runs in long arithmetic and the char cast keeps the low 16 bits; at
					// index 0 the product is 0, so that char is the table char XOR key.
					chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ key);
					index++;
					int after = branchCounter + 19;
					branchSeed = after % 128;
					if (after % 2 == 0) {
						int shifted = 2 >>> 3;
						continue;
					}
					int rest = 2 % 2;
					continue;
				}
				default:
					return new String(chars);
			}
		}
	}

	/**
	 * Sets the key and table that decode reads; the static initializer calls it once.
	 */
	static void initDecodeTable() {
		decodeKey = 9039981559032845897L;
		encodedChars = new char[]{};
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
