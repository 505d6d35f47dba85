/*
 * Logs progress messages and moves a profile record between ProfileSettings and key storage.
 * logException wraps logger, which rejects null settings, builds a record with PayloadCodec,
 * serializes it, encodes the bytes with ByteCodec2 and hands them to KeyStorage.store, warning
 * when a step yields null. loadKey does the reverse: it reads a map from KeyStorage, turns it into
 * bytes and a String, and parses it back into a BaseSource. verify reports KeyStorage.check(). Log
 * and exception texts come from decodeString and decodeMixed, which read static tables and seeds
 * set by initTables. Every method also advances the shared counter and state values modulo 128.
 */
package util.codec4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.CPSKeyStoreException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import util.app.cipher.mixer.ArrayMixer;
import util.decoding.ByteCodec2;
import util.decoding.Logger;
import util.notify.NotificationHelper;
import util.codec5.ProfileSettings;

/**
 * All state is static and shared by every caller across threads; the class itself holds no
 * instance data.
 */
public final class KeyStoreHelper {
	private static final String TAG;

	/**
	 * Added to every table index in decodeString.
	 */
	private static int keyOffset;

	/**
	 * Added to the length seed and to a length read from a table in decodeString.
	 */
	private static int keyShift;

	/**
	 * Added to firstSeed to form the first character produced by decodeString.
	 */
	private static int seedInt;

	/**
	 * decodeString reads this table whenever it is non-null and uses shortTable only otherwise.
	 */
	private static byte byteTable[];

	private static short shortTable[];

	/**
	 * seedLong, seedA and seedChar are XORed into every character decodeMixed emits.
	 */
	private static long seedLong;

	private static int seedA;

	private static char seedChar;

	// Rolling counters, updated on every path
	private static int state;

	/**
	 * Starts at 1 in the static block; each update reads one of counter and state, adds a constant
	 * and stores the sum modulo 128 in the other.
	 */
	private static int counter;

	static {
		state = 0;
		counter = 1;
		// Must run before any method builds a string, since decodeString and decodeMixed read the
		// fields it sets.
		initTables();
		// Used as the log tag by every log and warning call.
		TAG = KeyStoreHelper.class.getSimpleName();
		int current = counter;
		int step = -55;
		// ((a | b) << 1) - (a ^ b) equals a + b, because a | b is (a ^ b) + (a & b); with counter
		// 1 and -step 55 this gives 56, so state becomes 56.
		int sum = ((current | -step) << 1) - (current ^ -step);
		// Java's % keeps the sign of the dividend, so a negative sum would leave state negative.
		state = sum % 128;
		if (sum % 2 != 0) {
		}
	}

	public static void logException(ProfileSettings profileSettings) throws CPSKeyStoreException {
		int current = counter;
		int sum = ((current | 0x49) << 1) - (current ^ 0x49);
		state = sum % 128;
		if (sum % 2 != 0) {
		}
		String tag = TAG;
		// Each decodeString argument combines a constant with an Android call on fixed zero or
		// empty inputs, using the same add-by-bit-operations form as the static block.
		int size = View.MeasureSpec.getSize(0);
		int touchSlop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		byte mask = (byte) (83 + (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
		short offset = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
		long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
		int groupSign = -(packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
		Logger.log(tag,
				decodeString(((0xc8948402 | -size) << 1) - (0xc8948402 ^ -size),
						((0xffffffe3 | touchSlop) << 1) - (0xffffffe3 ^ touchSlop), mask, offset,
						((0xc7c26ea | groupSign) << 1) - (0xc7c26ea ^ groupSign)).intern());
		// Any exception from logger propagates, so the second log line runs only after logger
		// returns normally.
		logger(profileSettings);
		String doneTag = TAG;
		int defaultSize = -929790910 + View.getDefaultSize(0, 0);
		int doubleTap = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
		int trimmed = -TextUtils.getTrimmedLength("");
		short doneOffset = (short) (1 - ~TextUtils.lastIndexOf("", '0', 0) - 1);
		int resolved = View.resolveSize(0, 0);
		Logger.log(doneTag,
				decodeString(defaultSize, (~0x1e & doubleTap) + (0xffffffe1 | doubleTap),
						(byte) ((0x2d ^ -trimmed) + ((0x2d & -trimmed) << 1)), doneOffset,
						(0xc7c26ea & -resolved) + (0xc7c26ea | -resolved)).intern());
		// Subtracting ~57 and then 1 adds 57, since ~57 is -58.
		int next = state - ~57 - 1;
		counter = next % 128;
		if (next % 2 == 0) {
		}
	}

	private static void logger(ProfileSettings profileSettings) throws CPSKeyStoreException {
		int current = counter;
		int step = -89;
		// (a ^ b) + ((a & b) << 1) is another way of writing a + b, here counter + 89.
		int sum = (current ^ -step) + ((current & -step) << 1);
		state = sum % 128;
		if (sum % 2 != 0) {
		}
		String tag = TAG;
		int gid = -android.os.Process.getGidForName("");
		float friction = ViewConfiguration.getScrollFriction();
		int frictionValue = -23 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1);
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		byte mask = (byte) (31 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
		int indexOf = TextUtils.indexOf("", '0');
		int alpha = -Color.alpha(0);
		Logger.log(tag,
				decodeString(((0xc8948481 | -gid) << 1) - (0xc8948481 ^ -gid), frictionValue, mask,
						(short) ((~0 & -indexOf) + (0xffffffff | -indexOf)), (0xc7c26ea & -alpha) + (0xc7c26ea | -alpha))
						.intern());
		// The null check comes before any record is built, so nothing reaches storage for null
		// settings.
		if (profileSettings == null) {
			int blue = -Color.blue(0);
			float complexValue = TypedValue.complexToFloat(0);
			int complexSign = complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1;
			throw new IllegalArgumentException(decodeMixed("",
					"", (0x7f2cf363 ^ blue) + ((0x7f2cf363 & blue) << 1),
					(char) (((0x94d9 | -complexSign) << 1) - (0x94d9 ^ -complexSign)), "").intern());
		}
		String startTag = TAG;
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int degreesSign = -(degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
		int resolvedState = View.resolveSizeAndState(0, 0, 0);
		Logger.log(startTag,
				decodeMixed("",
						"", (0xfa00dd6b ^ degreesSign) + ((0xfa00dd6b & degreesSign) << 1),
						(char) (((0xa3c4 | resolvedState) << 1) - (0xa3c4 ^ resolvedState)),
						"").intern());
		Logger.log(TAG,
				decodeMixed("",
						"", KeyEvent.normalizeMetaState(0),
						(char) (2478 - ~-(-Gravity.getAbsoluteGravity(0, 0)) - 1), "").intern()
						+ profileSettings.toString());
		// A null record skips serializing and storing and goes to the warning branch below.
		BaseSource baseSource = PayloadCodec.buildRecord(profileSettings);
		if (baseSource != null) {
			Logger.log(TAG, baseSource.toString());
			String str3 = PayloadCodec.serializeRecord(baseSource);
			// A null serialization skips storing and logs one of two warnings, chosen by the
			// parity of state + 21.
			if (str3 != null) {
				String recordTag = TAG;
				StringBuilder builder = new StringBuilder();
				float length = PointF.length(0.0F, 0.0F);
				int lengthValue = -929790758 + (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
				int childValue = -45 - ExpandableListView.getPackedPositionChild(0L);
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				byte cpuMask = (byte) (-39 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
				float maxVolume = AudioTrack.getMaxVolume();
				int volumeSign = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				Logger.log(recordTag,
						builder.append(decodeString(lengthValue, childValue, cpuMask,
								(short) ((0xffffffff ^ -volumeSign) + ((~0 & -volumeSign) << 1)),
								209463087 - ~-TextUtils.lastIndexOf("", '0', 0, 0) - 1).intern())
								.toString());
				// getBytes uses the platform default charset; the encoded result is what gets
				// stored.
				KeyStorage.store(ByteCodec2.encode(str3.getBytes()));
				int storedCounter = counter;
				int storedStep = -85;
				int storedSum = (storedCounter ^ -storedStep) + ((storedCounter & -storedStep) << 1);
				state = storedSum % 128;
				if (storedSum % 2 != 0) {
				}
			} else {
				int next = state + 21;
				counter = next % 128;
				if (next % 2 == 0) {
					Logger.logWarning(TAG,
							decodeMixed("",
									"",
									ViewConfiguration.getKeyRepeatTimeout() >> 63,
									(char) (-16718425 << Color.rgb(1, 0, 0)), "")
									.intern());
				} else {
					String warnTag = TAG;
					int repeatTimeout = ViewConfiguration.getKeyRepeatTimeout() >> 16;
					int black = -Color.rgb(0, 0, 0);
					Logger.logWarning(warnTag,
							decodeMixed("",
									"", repeatTimeout,
									(char) ((~0xff1a58 & black) + (0xff00e5a7 | black)),
									"").intern());
				}
			}
		} else {
			// Reached only when buildRecord returned null; the warning is logged and nothing is
			// stored.
			int next = state - ~51 - 1;
			counter = next % 128;
			if (next % 2 == 0) {
			}
			String warnTag = TAG;
			float maxVolume = AudioTrack.getMaxVolume();
			int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
			int blueValue = -72 - ~-Color.blue(0) - 1;
			int maxKeyCode = -(KeyEvent.getMaxKeyCode() >> 16);
			short groupOffset = (short) ExpandableListView.getPackedPositionGroup(0L);
			int tapTimeout = ViewConfiguration.getTapTimeout() >> 16;
			Logger.logWarning(warnTag,
					decodeString(((0xc89484c6 | -volumeSign) << 1) - (0xc89484c6 ^ -volumeSign), blueValue,
							(byte) (((0x64 | maxKeyCode) << 1) - (0x64 ^ maxKeyCode)), groupOffset,
							((0xc7c272d | -tapTimeout) << 1) - (0xc7c272d ^ -tapTimeout)).intern());
			int after = state + 121;
			counter = after % 128;
		}
		// Runs on every non-throwing path, whether or not a record was stored.
		String endTag = TAG;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int elapsedValue = -1 - ~-(-(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)) - 1;
		int green = Color.green(0);
		Logger.log(endTag,
				decodeMixed("",
						"", elapsedValue, (char) (((0x7cbb | green) << 1) - (0x7cbb ^ green)),
						"").intern());
		int last = counter;
		// (a & b) + (a | b) equals a + b, so state becomes (counter + 23) % 128.
		int lastSum = (last & 0x17) + (last | 0x17);
		state = lastSum % 128;
		if (lastSum % 2 != 0) {
		}
	}

	/**
	 * Logs before and after the check and returns KeyStorage.check() without changing it.
	 */
	public static boolean verify() {
		String tag = TAG;
		long threadTime = SystemClock.currentThreadTimeMillis();
		int threadSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
		int flingValue = -74 - ~-(ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1;
		byte mask = (byte) (-31 - ~-KeyEvent.keyCodeFromString("") - 1);
		short offset = (short) (1 + TextUtils.lastIndexOf("", '0', 0));
		int measureSpec = -View.MeasureSpec.makeMeasureSpec(0, 0);
		Logger.log(tag,
				decodeString((0xc894850a & -threadSign) + (0xc894850a | -threadSign), flingValue, mask, offset,
						(0xc7c2730 ^ measureSpec) + ((0xc7c2730 & measureSpec) << 1))
						.intern());
		boolean verify1 = KeyStorage.check();
		Logger.log(TAG,
				decodeMixed("", "",
						-1808369673 - ~-(-KeyEvent.getDeadChar(0, 0)) - 1, (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
						"").intern() + verify1);
		Logger.log(TAG,
				decodeMixed("",
						"", ViewConfiguration.getEdgeSlop() >> 16,
						(char) (28559 - (ViewConfiguration.getPressedStateDuration() >> 16)), "")
						.intern());
		int next = state - ~27 - 1;
		counter = next % 128;
		if (next % 2 == 0) {
		}
		return verify1;
	}

	public static BaseSource loadKey() throws CPSKeyStoreException {
		int current = counter;
		int step = -115;
		int sum = (current & -step) + (current | -step);
		state = sum % 128;
		if (sum % 2 != 0) {
		}
		// The context from the NotificationHelper singleton is what KeyStorage.loadMap reads from.
		Context context = NotificationHelper.getInstance().getContext();
		String tag = TAG;
		int indexValue = -929790689 + TextUtils.lastIndexOf("", '0', 0, 0);
		int touchSlop = ViewConfiguration.getTouchSlop() >> 8;
		int resolved = -View.resolveSize(0, 0);
		short offset = (short) (ViewConfiguration.getJumpTapTimeout() >> 16);
		int edgeSlop = ViewConfiguration.getEdgeSlop() >> 16;
		Logger.log(tag,
				decodeString(indexValue, ((0xffffffc8 | -touchSlop) << 1) - (0xffffffc8 ^ -touchSlop),
						(byte) (((0x4d | -resolved) << 1) - (0x4d ^ -resolved)), offset,
						((0xc7c2730 | edgeSlop) << 1) - (0xc7c2730 ^ edgeSlop)).intern());
		BaseSource baseSource = null;
		HashMap hashMap = KeyStorage.loadMap(context);
		byte[] bytes = null;
		// A null map leaves bytes null, so parsing is skipped and the method returns null.
		if (hashMap != null) {
			bytes = ByteCodec2.serialize(hashMap);
			int next = state + 19;
			counter = next % 128;
		}
		if (bytes != null) {
			int next = counter + 115;
			state = next % 128;
			if (next % 2 != 0) {
			}
			// An empty byte array is treated like a missing one and yields null.
			if (bytes.length != 0) {
				String str;
				try {
					int lastIndex = -TextUtils.lastIndexOf("", '0', 0);
					int argb = -89 + Color.argb(0, 0, 0, 0);
					long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
					int childSign = packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1;
					int child = -ExpandableListView.getPackedPositionChild(0L);
					// The charset name passed here is built by decodeString.
					str = new String(bytes,
							decodeString((0xc8948542 ^ lastIndex) + ((0xc8948542 & lastIndex) << 1), argb,
									(byte) (((0x40 | childSign) << 1) - (0x40 ^ childSign)),
									(short) ((1 ^ -child) + ((1 & -child) << 1)),
									209463058 - (android.os.Process.myTid() >> 22)).intern());
				} catch (UnsupportedEncodingException unused) {
					// If that charset is not supported, the bytes are decoded with the platform
					// default charset instead.
					str = new String(bytes);
				}
				String loadedTag = TAG;
				int axis = -MotionEvent.axisFromString("");
				long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
				int groupSign = -(packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
				byte mask = (byte) (67 - ~(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1);
				short tapOffset = (short) (ViewConfiguration.getTapTimeout() >> 16);
				int trimmedLength = TextUtils.getTrimmedLength("");
				Logger.log(loadedTag,
						decodeString((0xc8948548 ^ -axis) + ((0xc8948548 & -axis) << 1),
								(0xffffffdd ^ groupSign) + ((~0x22 & groupSign) << 1), mask, tapOffset,
								(0xc7c272f ^ -trimmedLength) + ((0xc7c272f & -trimmedLength) << 1)).intern());
				Logger.log(TAG,
						decodeMixed("",
								"", KeyEvent.getMaxKeyCode() >> 16, (char) Color.blue(0),
								"").intern());
				// parseRecord's result is returned directly, so a null here makes loadKey return
				// null.
				baseSource = PayloadCodec.parseRecord(str);
				if (baseSource != null) {
					int parsed = state;
					int parsedSum = (parsed ^ 0x51) + ((parsed & 0x51) << 1);
					counter = parsedSum % 128;
					if (parsedSum % 2 == 0) {
					}
					String parsedTag = TAG;
					int fadeDuration = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
					long threadTime = SystemClock.currentThreadTimeMillis();
					int threadValue = -31 - ~-(threadTime < -1L ? -1
							: threadTime == -1L ? 0 : 1) - 1;
					int indexOf = TextUtils.indexOf("", '0', 0, 0);
					Logger.log(parsedTag,
							decodeString((0xc8948581 & fadeDuration) + (0xc8948581 | fadeDuration), threadValue,
									(byte) ((1 & indexOf) + (1 | indexOf)),
									(short) Gravity.getAbsoluteGravity(0, 0),
									209463087 - (android.os.Process.myTid() >> 22)).intern());
					Logger.log(TAG, baseSource.toString());
					int after = state - ~-(-49) - 1;
					counter = after % 128;
				}
			}
		}
		String endTag = TAG;
		int keyCode = -929790530 + KeyEvent.keyCodeFromString("");
		int fadingEdge = -(ViewConfiguration.getFadingEdgeLength() >> 16);
		byte endMask = (byte) (-7 - ~-ExpandableListView.getPackedPositionGroup(0L) - 1);
		int gidForName = android.os.Process.getGidForName("");
		int windowSlop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
		Logger.log(endTag,
				decodeString(keyCode, ((0xffffffc6 | fadingEdge) << 1) - (0xffffffc6 ^ fadingEdge), endMask,
						(short) ((0xffffffff ^ -gidForName) + ((~0 & -gidForName) << 1)),
						((0xc7c2722 | -windowSlop) << 1) - (0xc7c2722 ^ -windowSlop)).intern());
		// Null when the map is missing, the bytes are null or empty, or the record could not be
		// parsed; the closing log line runs in every case.
		return baseSource;
	}

	// Builds a string from the lookup tables
	private static String decodeString(int index, int lengthSeed, byte mask, short offset, int firstSeed) {
		StringBuilder sb = new StringBuilder();
		int length;
		boolean fromTable;
		// With keyShift 94, a lengthSeed of -91 gives a length of 3, while -95 gives -1, which
		// switches to reading the length from a table at index + keyOffset.
		if ((length = lengthSeed + keyShift) == -1) {
			int next = counter + 17;
			state = next % 128;
			if (next % 2 != 0) {
			}
			fromTable = true;
		} else {
			fromTable = false;
		}
		if (fromTable) {
			if (byteTable != null) {
				int next = state + 9;
				counter = next % 128;
				if (next % 2 == 0) {
				}
				// The entry plus keyShift is cast to byte, so a table-read length lies in
				// -128..127; the short path allows -32768..32767.
				length = (byte) (byteTable[index + keyOffset] + keyShift);
			} else {
				length = (short) (shortTable[index + keyOffset] + keyShift);
			}
		}
		// A length of zero or less returns an empty string.
		if (length > 0) {
			int next = state + 9;
			counter = next % 128;
			if (next % 2 == 0) {
			}
			// Example: index 10 and length 3 from the seed give base 11 + keyOffset; a table-read
			// length adds 1 to the start position.
			int base = index + length - 2 + keyOffset;
			int extra;
			if (fromTable) {
				int step = counter + 27;
				state = step % 128;
				if (step % 2 != 0) {
				}
				extra = 1;
			} else {
				extra = 0;
			}
			int position = base + extra;
			// Only the low 16 bits of firstSeed + seedInt survive the char cast.
			char current = (char) (firstSeed + seedInt);
			sb.append(current);
			// Appends length - 1 further characters, so the result has exactly length characters.
			for (int count = 1; count < length; count++) {
				int step = state + 89;
				counter = step % 128;
				boolean useBytes;
				if (step % 2 == 0) {
					byte[] table = byteTable;
					// Always throws NullPointerException
					int unused = ((Object[]) null).length;
					useBytes = table != null;
				} else {
					useBytes = byteTable != null;
				}
				if (useBytes) {
					int turn = state + 31;
					counter = turn % 128;
					if (turn % 2 == 0) {
						byte[] table = byteTable;
						int at = position;
						position += 90;
						current -= (byte) (table[at] >> offset) & mask;
					} else {
						// The compound += narrows back to char, so the running value wraps modulo
						// 65536; position-- walks the table backward from the start position.
						current += (byte) (byteTable[position--] + offset) ^ mask;
					}
				} else {
					// Same step as the byte branch, reading shortTable entries.
					current += (short) (shortTable[position--] + offset) ^ mask;
				}
				sb.append(current);
			}
		}
		return sb.toString();
	}

	/**
	 * Turns s into a string of equal length by XORing each char with a changing key char and the
	 * static seeds; str supplies the initial vector and s2 the key.
	 */
	private static String decodeMixed(String s, String s2, int legacyId, char c, String str) {
		char[] ivChars = null;
		if (str != null) {
			int next = state + 55;
			counter = next % 128;
			if (next % 2 == 0) {
			}
			ivChars = str.toCharArray();
		}
		char[] keyChars = null;
		if (s2 != null) {
			int next = state + 33;
			counter = next % 128;
			keyChars = s2.toCharArray();
			if (next % 2 == 0) {
				// Always throws NullPointerException
				((KeyStoreHelper) null).superHashCode();
			}
		}
		char[] inputChars = s == null ? null : s.toCharArray();
		// Working copies, so the changes below never reach keyChars or ivChars.
		char[] keyState = keyChars.clone();
		char[] ivState = ivChars.clone();
		// Needs at least one key char and three vector chars; c is folded into the first key char
		// and legacyId into the third vector char.
		keyState[0] ^= c;
		ivState[2] += (char) legacyId;
		// The output length equals the length of s, which must be non-null.
		int length = inputChars.length;
		char[] output = new char[length];
		int refreshCounter = 0;
		int step = counter + 83;
		state = step % 128;
		if (step % 2 != 0) {
		}
		while (refreshCounter < length) {
			// Mixing runs before each character is read, so every position sees a different key
			// state; the key array needs at least four chars.
			ArrayMixer.mix(keyState, ivState, refreshCounter);
			// (i + 3) % 4 cycles through key indexes 3, 0, 1, 2; the long XOR is cut to its low 16
			// bits by the char cast.
			output[refreshCounter] = (char) (int) (inputChars[refreshCounter] ^ keyState[(refreshCounter + 3) % 4]
					^ seedLong ^ seedA ^ seedChar);
			refreshCounter++;
		}
		return new String(output);
	}

	/**
	 * byteTable is set to a non-null array and shortTable is left null, so decodeString takes the
	 * byteTable branches.
	 */
	static void initTables() {
		keyShift = 94;
		byteTable = new byte[]{};
		seedInt = -209462973;
		keyOffset = 929790974;
		seedLong = 304498108791907842L;
		seedA = 0;
		seedChar = '\0';
	}

	/**
	 * KeyStoreHelper extends Object directly, so this returns Object's identity hash code.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}
