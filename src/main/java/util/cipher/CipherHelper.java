/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using the padding scheme from
 * PaddingCodec, and generates random keys and bytes. The four public cipher methods reject an
 * empty key and then call processCipher with a direction flag. processCipher checks the IV, the
 * key range and the data before any cipher work. Each failure is raised as a ProtocolException
 * with a numeric code and a message built by decodeString. Random bytes come from the
 * ConfigRegistry singleton's fillRandom.
 */
package util.cipher;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Arrays;

import util.bytes2.ByteArrays;
import util.bytes2.Sentinel;
import util.cipher2.ConfigRegistry;
import util.context.ProtocolException;
import util.padding.BufferedCipher;
import util.padding.PaddingCodec;

public final class CipherHelper {

	/**
	 * Character table that decodeString copies its slices from; the static block sets it once when
	 * the class loads.
	 */
	private static char[] encodedChars;

	static {
		encodedChars = new char[]{};
	}

	public static byte[] encrypt(byte[] key, byte[] data, byte[] iv) throws ProtocolException {
		if (ByteArrays.isEmpty(key)) {
			throw new ProtocolException(decodeString(new int[] {}, true, null).intern(), 10304);
		}
		// The whole key array is the key range, so the array itself must be 16, 24 or 32 bytes
		// long.
		return encryptBlocks(key, 0, key.length, data, iv);
	}

	/**
	 * offset and length pick the key bytes out of a larger array; for example, offset 4 and length
	 * 16 pass the range check only if key.length is at least 20.
	 */
	public static byte[] encryptBlocks(byte[] key, int offset, int length, byte[] data, byte[] iv) throws ProtocolException {
		if (ByteArrays.isEmpty(key)) {
			throw new ProtocolException(decodeString(new int[] {}, true, null).intern(), 10304);
		}
		return processCipher(key, offset, length, iv, data, true);
	}

	public static byte[] decryptFull(byte[] key, byte[] data, byte[] iv) throws ProtocolException {
		if (ByteArrays.isEmpty(key)) {
			throw new ProtocolException(decodeString(new int[] {}, true, null).intern(), 10304);
		}
		return decryptBlocks(key, 0, key.length, data, iv);
	}

	public static byte[] decryptBlocks(byte[] key, int offset, int length, byte[] data, byte[] iv) throws ProtocolException {
		if (ByteArrays.isEmpty(key)) {
			throw new ProtocolException(decodeString(new int[] {}, true, null).intern(), 10304);
		}
		return processCipher(key, offset, length, iv, data, false);
	}

	private static byte[] processCipher(byte[] key, int offset, int length, byte[] iv, byte[] data, boolean forEncryption)
			throws ProtocolException {
		if (Sentinel.check()) {
			throw new ProtocolException(decodeString(new int[] {}, true,
					"")
					.intern());
		}
		if (iv == null) {
			throw new ProtocolException(decodeString(new int[] {}, true, null).intern(), 10305);
		}
		// key and data must be present and the key range must lie within the key array
		if (ByteArrays.isEmpty(key) || ByteArrays.isEmpty(data) || length == 0 || offset + length > key.length) {
			throw new ProtocolException(decodeString(new int[] {}, true, null).intern(), 10306);
		}
		// AES accepts 128, 192 or 256 bit keys
		if (length != 16 && length != 24 && length != 32) {
			throw new ProtocolException(decodeString(new int[] {}, false,
					"")
					.intern());
		}
		// CBC needs an IV exactly one AES block long, which is 16 bytes for every key size.
		if (iv.length != 16) {
			throw new ProtocolException(decodeString(new int[] {}, true,
					"")
					.intern());
		}
		PaddingCodec paddingFormat = new PaddingCodec();
		BufferedCipher cipher = new BufferedCipher(new CBCBlockCipher(new AESEngine()), paddingFormat);
		cipher.init(forEncryption, new ParametersWithIV(new KeyParameter(key, offset, length), iv));
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int oLen = cipher.processBytes(data, 0, data.length, out, 0);
		byte[] clean;
		try {
			// The result length is the bytes from processBytes plus those from doFinal. Each
			// exception type from this step maps to its own code: 10201, 10202 or 10203.
			clean = Arrays.copyOfRange(out, 0, oLen + cipher.doFinal(out, oLen));
		} catch (DataLengthException e) {
			throw new ProtocolException(decodeString(new int[] {}, false,
					"")
					.intern(), 10201);
		} catch (IllegalStateException e) {
			throw new ProtocolException(decodeString(new int[] {}, false,
					"")
					.intern(), 10202);
		} catch (InvalidCipherTextException e) {
			throw new ProtocolException(decodeString(new int[] {}, false,
					"")
					.intern(), 10203);
		}
		return clean;
	}

	public static byte[] generateKey() throws ProtocolException {
		return randomKey();
	}

	private static byte[] randomKey() throws ProtocolException {
		// 16 random bytes form an AES-128 key, which processCipher accepts.
		byte[] key = new byte[16];
		ConfigRegistry.getInstance().fillRandom(key);
		return key;
	}

	public static byte[] zeroIv() {
		return newZeroBlock();
	}

	private static byte[] newZeroBlock() {
		// A new array is returned on each call, so a caller that changes it does not affect later
		// calls.
		return new byte[16];
	}

	public static byte[] randomBytes(int length) throws ProtocolException {
		return fillRandomBytes(length);
	}

	private static byte[] fillRandomBytes(int len) throws ProtocolException {
		byte[] data = new byte[len];
		ConfigRegistry.getInstance().fillRandom(data);
		return data;
	}

	// fragments: start in the table, length, value to subtract, rotation
	private static String decodeString(int[] fragments, boolean reverse, String input) {
		try {
			byte[] inputBytes = null;
			if (input != null) {
				inputBytes = input.getBytes("");
			}
			// fragments holds, in order: the start in encodedChars, the slice length, the amount
			// to subtract and the rotation.
			int start = fragments[0];
			int length = fragments[1];
			int subtract = fragments[2];
			int shiftAmount = fragments[3];
			char[] array = new char[length];
			System.arraycopy(encodedChars, start, array, 0, length);
			if (inputBytes != null) {
				char[] decoded = new char[length];
				char prevChar = '\0';
				// Each output char is twice the table char, minus the previous output char, plus
				// one where the input byte equals 1.
				for (int i = 0; i < length; i++) {
					if (inputBytes[i] == 1) {
						decoded[i] = (char) ((array[i] << 1) + 1 - prevChar);
					} else {
						decoded[i] = (char) ((array[i] << 1) - prevChar);
					}
					prevChar = decoded[i];
				}
				array = decoded;
			}
			if (shiftAmount > 0) {
				char[] tempArray = new char[length];
				System.arraycopy(array, 0, tempArray, 0, length);
				// These two copies rotate the array left; for example, length 5 and shift 2 turn
				// abcde into cdeab.
				System.arraycopy(tempArray, 0, array, length - shiftAmount, shiftAmount);
				System.arraycopy(tempArray, shiftAmount, array, 0, length - shiftAmount);
			}
			if (reverse) {
				char[] reversed = new char[length];
				for (int i = 0; i < length; i++) {
					reversed[i] = array[length - i - 1];
				}
				array = reversed;
			}
			if (subtract > 0) {
				for (int i = 0; i < length; i++) {
					array[i] -= fragments[2];
				}
			}
			return new String(array);
		} catch (Throwable t) {
			// Lets any failure, checked or not, leave decodeString without a throws clause.
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked, so the original exception is rethrown unchanged. The
		// RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
