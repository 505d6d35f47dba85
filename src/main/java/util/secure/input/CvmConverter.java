/*
 * Turns a CHVerificationMethod into the bytes of its enum name and turns such bytes back into the
 * matching constant, logging each step. Every log text is built at run time by one of two private
 * decoders, which read static fields that the static initializer fills through initStatics. Both
 * decoders depend on that state being set before either public method runs. Two different byte
 * inputs map to BIOMETRICS, and input that is null, empty or unmatched gives null.
 */
package util.secure.input;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import java.util.Arrays;

import util.secure.codec.text.ArrayMixer;
import util.secure.codec.text.CharMath;
import util.decoding.Logger;

public class CvmConverter {

	private static final String className = CvmConverter.class.getName();

	/**
	 * Returns the bytes of cvm.name() unchanged; the three calls to decodeWithTable only build
	 * text for the logger and do not affect the result.
	 */
	public static byte[] toBytes(CHVerificationMethod cvm) {
		float complex = TypedValue.complexToFloat(0);
		String message = decodeWithTable("", "", 1644278734 + (complex > 0.0f ? 1 : (complex == 0.0f ? 0 : -1)), (char) (0xdf1d + View.MeasureSpec.getSize(0)), "");
		Logger.log(className, message.intern());
		message = decodeWithTable("", "", 1740107870 + ExpandableListView.getPackedPositionGroup(0L), (char) (0xff00ba93 - Color.rgb(0, 0, 0)), "");
		Logger.log(className, message.intern() + cvm.name());

		// getBytes uses the platform default charset, the same one fromBytes uses for its
		// comparisons, so a round trip through both methods on one device gives back the original
		// constant.
		byte[] cvmInBytes = cvm.name().getBytes();

		message = decodeWithTable("", "", 0xef9eb762 - TextUtils.lastIndexOf("", '0', 0), (char) (0x6e4 - (byte) KeyEvent.getModifierMetaStateMask()), "");
		Logger.log(className, message.intern() + new String(cvmInBytes));

		return cvmInBytes;
	}

	/**
	 * Compares the input byte for byte against each candidate name in a fixed order and returns
	 * the first match. A null array and a zero-length array are each rejected with their own
	 * warning before any comparison is made.
	 */
	public static CHVerificationMethod fromBytes(byte[] cvmInBytes) {
		Logger.log(className, decodeWithKey("", (byte) (0x5d + ExpandableListView.getPackedPositionType(0L)), 0xc - KeyEvent.normalizeMetaState(0)).intern());
		if(null == cvmInBytes) {
			Logger.warn(className, decodeWithKey("", (byte) (0x59 - TextUtils.indexOf("", "", 0)), 0x24 - Color.alpha(0)).intern());
			return null;
		} else if(cvmInBytes.length <= 0) {
			Logger.warn(className, decodeWithTable("", "", 1090738037 - Long.signum(android.os.Process.getElapsedCpuTime()), (char) (AndroidCharacter.getMirror('0') - 48), "").intern());
			return null;
		}

		Logger.error(className, decodeWithKey("", (byte) (35 + (ViewConfiguration.getLongPressTimeout() >> 16)), 8 - ImageFormat.getBitsPerPixel(0)).intern() + new String(cvmInBytes));

		// Arrays.equals needs equal length and equal content, so a prefix such as the bytes of a
		// shorter name never matches a longer one.
		if(Arrays.equals(CHVerificationMethod.NONE.name().getBytes(), cvmInBytes)) {
			Logger.log(className, decodeWithKey("", (byte) (0x45 + android.os.Process.getGidForName("")), 0x20 - View.getDefaultSize(0, 0)).intern());
			return CHVerificationMethod.NONE;
		} else if(Arrays.equals(CHVerificationMethod.WALLET_PIN.name().getBytes(), cvmInBytes)) {
			int deadChar = KeyEvent.getDeadChar(0, 0);
			float friction = ViewConfiguration.getScrollFriction();
			Logger.log(className, decodeWithTable("", "", deadChar, (char) (1 - (friction > 0.0f ? 1 : (friction == 0.0f ? 0 : -1))), "").intern());
			return CHVerificationMethod.WALLET_PIN;
		} else if(Arrays.equals(CHVerificationMethod.DEVICE_KEYGUARD.name().getBytes(), cvmInBytes)) {
			Logger.log(className, decodeWithTable("", "", 0xab462175 - android.os.Process.getGidForName(""), (char) (0xdf34 - Long.signum(android.os.Process.getElapsedCpuTime())), "").intern());
			return CHVerificationMethod.DEVICE_KEYGUARD;
		} else if(Arrays.equals(CHVerificationMethod.BIOMETRICS.name().getBytes(), cvmInBytes)) {
			Logger.log(className, decodeWithKey("", (byte) (29 - View.combineMeasuredStates(0, 0)), 39 + TextUtils.lastIndexOf("", '0', 0)).intern());
			return CHVerificationMethod.BIOMETRICS;
		} else if(Arrays.equals(decodeWithTable("", "", -1703499910 + TextUtils.indexOf("", '0', 0), (char) Gravity.getAbsoluteGravity(0, 0), "").intern().getBytes(), cvmInBytes)) {
			// an alternative encoded name also maps to BIOMETRICS
			Logger.log(className, decodeWithKey("", (byte) (0x7d + View.resolveSizeAndState(0, 0, 0)), 0x34 - android.os.Process.getGidForName("")).intern());
			return CHVerificationMethod.BIOMETRICS;
		}

		// Reached when none of the five comparisons matched; the caller gets null, the same value
		// it gets for null or empty input.
		float minVolume = AudioTrack.getMinVolume();
		Logger.log(className, decodeWithKey("", (byte) (0xf + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))), 0x25 - Long.signum(android.os.Process.getElapsedCpuTime())).intern());
		return null;
	}

	/**
	 * Sets the values the decoders read, and the static block calls it at class load. With seed
	 * and index both zero, only key still changes the XOR in decodeWithTable.
	 */
	static void initStatics() {
		seed = 0L;
		index = 0;
		key = '\ud752';
		table = new char[0];
		pad = '\07';
	}

	private static long seed;
	private static int index;
	private static char key;
	private static char[] table;
	private static char pad;

	// XORs the text with a key stream mixed from the key and data characters
	private static String decodeWithTable(String text, String key, final int keyIndex, final char index, String data) {
		char[] keyChars = key.toCharArray();
		char[] dataChars = data.toCharArray();
		keyChars = keyChars.clone();
		dataChars = dataChars.clone();
		// The expression (a&~b)|(~a&b) is a XOR b, so the first key character is XORed with the
		// index argument before the loop starts.
		keyChars[0] = (char) ((int) (keyChars[0]&~index) | (int) (~keyChars[0]&index));
		// The int keyIndex is added to the third data character and the sum is cut to 16 bits by
		// the char cast.
		dataChars[2] = (char) (dataChars[2] + keyIndex);
		char[] charText = new char[text.length()];
		for(int x = 0; x < charText.length; x++) {
			// ArrayMixer.mix updates keyChars and dataChars in place on each pass, so the key
			// stream for position x depends on every earlier pass.
			ArrayMixer.mix(keyChars, dataChars, x);
			// Each output character is the input XORed with keyChars at (x + 3) % 4, so x = 0 uses
			// slot 3 and x = 1 uses slot 0; it is then XORed with the static seed, index and key.
			charText[x] = (char) ((char) ((int) (text.charAt(x)&~keyChars[(x + 3) % 4]) | (int) (~text.charAt(x)&keyChars[(x + 3) % 4])) ^ seed ^ CvmConverter.index ^ CvmConverter.key);
		}
		return new String(charText);
	}

	// decodes character pairs of the text through the lookup table
	private static String decodeWithKey(String text, final byte key, int keyIndex) {
		char[] charChars = text == null ? null : text.toCharArray();
		char[] keyChars = CvmConverter.table;
		char mark = pad;
		// keyIndex sets the output length. For example, 5 leaves one trailing character, then
		// pairs 0 and 1 and pairs 2 and 3 are decoded, while 0 gives an empty string.
		char[] charText = new char[keyIndex];
		int len = keyIndex;
		// an odd trailing character is only shifted back by the key
		if((len & 1) != 0) {
			len--;
			charText[len] = (char) (charChars[len] - key);
		}
		// With len at 0, or at 1 when keyIndex is odd, the pair loop is skipped entirely.
		if(len > 1) {
			int y = 0;
			do {
				char first = charChars[y];
				char second = charChars[y + 1];
				// Equal characters in a pair skip the table and are only shifted back by key.
				if(first == second) {
					charText[y] = (char) (first - key);
					charText[y + 1] = (char) (second - key);
				} else {
					// CharMath gives each character a grid position, with pad passed as mark, and
					// pos turns the changed coordinates back into an index into the static table.
					int firstX = CharMath.getX(first, mark);
					int firstY = CharMath.getY(first, mark);
					int secondX = CharMath.getX(second, mark);
					int secondY = CharMath.getY(second, mark);

					if(firstY == secondY) {
						// same y: both x values move on
						int shiftedFirst = CharMath.shift(firstX, mark);
						int shiftedSecond = CharMath.shift(secondX, mark);
						int firstPos = CharMath.pos(shiftedFirst, firstY, mark);
						int secondPos = CharMath.pos(shiftedSecond, secondY, mark);
						charText[y] = keyChars[firstPos];
						charText[y + 1] = keyChars[secondPos];
					} else if(firstX == secondX) {
						// same x: both y values move on
						int shiftedFirst = CharMath.shift(firstY, mark);
						int shiftedSecond = CharMath.shift(secondY, mark);
						int firstPos = CharMath.pos(firstX, shiftedFirst, mark);
						int secondPos = CharMath.pos(secondX, shiftedSecond, mark);
						charText[y] = keyChars[firstPos];
						charText[y + 1] = keyChars[secondPos];
					} else {
						// otherwise the y values are swapped
						int firstPos = CharMath.pos(firstX, secondY, mark);
						int secondPos = CharMath.pos(secondX, firstY, mark);
						charText[y] = keyChars[firstPos];
						charText[y + 1] = keyChars[secondPos];
					}
				}
				// Steps over whole pairs, and because len is even the loop always ends with y
				// equal to len.
				y+=2;
			} while (y < len) ;
		}
		return new String(charText);
	}

	static {
		CvmConverter.initStatics();
	}
}
