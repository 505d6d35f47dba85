package util.secure;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.security.SecureRandom;

import util.arrays.ByteUtils;
import util.collections.MethodMarker;

public final class SecretMask {

	private SecretMask() {/* NOP */}

	/*
	 * Builds a fresh mask from the two decoded byte sequences and the
	 * shared random key.
	 */
	@MethodMarker
	public static byte[] getMask() {
		return new SecretMask().buildMask();
	}

	@MethodMarker
	private byte[] buildMask() {
		byte[] first = null;
		byte[] second = null;
		byte[] retVal;
		
		try {
			first = ByteUtils.toBytes(decodeLookupString("", 177 - TextUtils.lastIndexOf("", '0', 0), 8 + TextUtils.indexOf("", "", 0), 0x11 + TextUtils.indexOf("", '0'), true).intern());
			second = ByteUtils.toBytes(decodeLookupString("", 179 + TextUtils.indexOf("", '0'), 9 + (ViewConfiguration.getLongPressTimeout() >> 16), 0xf + Long.signum(SystemClock.uptimeMillis()), false).intern());
	
			// the random key is only (re)created when ByteUtils.isValid reports so
			if (ByteUtils.isValid(key)) {
				
				SecureRandom random;
				try {
					byte seed = EMPTY[12];
					random = (SecureRandom) Class.forName(buildLookupName(seed, seed, seed)).getDeclaredConstructor().newInstance();
				} catch (Throwable t) {
					Throwable c = t.getCause();
					if (c != null) {
						throw sneakyThrow(c);
					}
					throw sneakyThrow(t);
				}
	
				key = new byte[first.length];
				random.nextBytes(key);
			}			
			
			final byte[] buffer = new byte[first.length];

			// buffer = first ^ second ^ key, byte by byte
			for (int a = 0; a < first.length; a++) {
				
				final byte B = second[a];

				final byte and = (byte) (first[a]&B);
				final byte not = (byte) ~and;
				final byte or = (byte) (first[a]|B);

				final byte xor01 = (byte) (not&or);
				final byte xor02 = key[a];

				buffer[a] = (byte) (xor01 ^ xor02);
			}
			retVal = buffer;
		}
		finally {
			ByteUtils.clear(first);
			ByteUtils.clear(second);
		}
		return retVal;
	}

	public static void clearKey() {
		ByteUtils.clear(key);
		key = null;
	}

	/*
	 * Builds a class name from the EMPTY table: each next character is the
	 * previous one plus the next table entry minus 3.
	 */
	private static String buildLookupName(byte index, short length, short value) {
		final int n = 26 - 3 * length;
		int pos = 3 - 3 * index;
		int i = 0;
		int current = 4 * value + 106;
		final byte[] bytes = EMPTY;
		final byte[] result = new byte[n];
		if (bytes == null) {
			current = current + pos - 3;
		}
		while (true) {
			result[i++] = (byte) current;
			if (i == n) {
				return new String(result, 0);
			}
			pos++;
			current = current + bytes[pos] - 3;
		}
	}

	/*
	 * Shifts each char by off - offset, rotates the result left by rot
	 * and optionally reverses it.
	 */
	private static String decodeLookupString(String input, final int off, final int rot, final int len, final boolean rev) {
		char[] data = input != null ? input.toCharArray() : null;

		char[] cutData = new char[len];

		for (int i = 0; i < len; i++) {		
			cutData[i] = (char) (off + data[i]);
			cutData[i] = (char) (cutData[i] - offset);
		}

		if (rot > 0) {
			char[] rotData = new char[cutData.length];
			System.arraycopy(cutData, 0, rotData, 0, cutData.length);
			System.arraycopy(rotData, 0, cutData, cutData.length - rot, rot);
			System.arraycopy(rotData, rot, cutData, 0, cutData.length - rot);
		}

		if (rev) {
			char[] rotateBack = new char[cutData.length];
			for (int i = 0; i < cutData.length; i++) {
				rotateBack[i] = cutData[cutData.length - i - 1];
			}
			cutData = rotateBack;
		}
		return new String(cutData);
	}
	static void initOffset() {
		offset = 105;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static byte[] key;
	private static int offset;
	public static final byte[] EMPTY = new byte[] {};
	public static final int LIMIT = 92;

	static {
		initOffset();
	}
}
