/*
 * Supplies two key byte arrays, each assembled by combineKeys from fixed parts and one of the
 * static arrays keyPrimary or keySecondary, logging a decoded label before each step. Labels come
 * from decodeString, which runs CharCipher.decrypt with the static multiplier and then undoes a
 * mixing pass over the chars after a 4-char header. Most methods move the shared static counters
 * phase and sequence by constants modulo 128 and branch on their parity, though both branches of
 * each getter build the key the same way. initConstants must run in the static initializer before
 * any decodeString call.
 */
package util.crypto4;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import util.arrays.ByteUtils;
import util.decoding.Logger;
import util.internal.text.cipher.CharCipher;

public class TokenProvider {
    private static int sequence = 0;
    private static int phase;
    /**
     * Key part wrapped by getPrimaryKey; getSecondaryKey uses keySecondary the same way.
     */
    private static final byte[] keyPrimary;
    private static final byte[] keySecondary;
    private static final String className;
    /**
     * Set by initConstants; decodeString uses it both as the decrypt key and as the per-index mask
     * factor.
     */
    private static long multiplier;

    static {
        phase = 1;
        // initConstants runs first so multiplier is ready for any later decodeString.
        initConstants();
        keyPrimary = new byte[] {
                
        };
        keySecondary = new byte[] {
			
        };
        className = TokenProvider.class.getName();
        // Works out to phase + 103; with phase 1 this leaves sequence at 104.
        int value = phase - ~-(-103) - 1;
        sequence = value % 128;
        if (value % 2 != 0) {}
    }

    /**
     * Returns keyPrimary wrapped by combineKeys with two fixed parts, after logging a decoded
     * label.
     */
    public static byte[] getPrimaryKey() {
		int zero = 2 % 2;
		// phase + 95; both branches that follow log the same label and call combineKeys with the
		// same arguments.
		int entry = phase - ~95 - 1;
		sequence = entry % 128;
		byte[] key;
		switch (entry % 2 != 0 ? 55 : 76) {
			case 76:
				Logger.record(TokenProvider.className,
					decodeString("",
					KeyEvent.normalizeMetaState(0)).intern());
				key = combineKeys(new byte[] {  },
					new byte[] {  }, TokenProvider.keyPrimary);
				break;
			default:
				Logger.record(TokenProvider.className,
					decodeString("",
					KeyEvent.normalizeMetaState(0)).intern());
				key = combineKeys(new byte[] {  },
					new byte[] {  }, TokenProvider.keyPrimary);
				break;
		}
		int exit = phase - ~-(-17) - 1;
		sequence = exit % 128;
		switch (exit % 2 != 0 ? 1 : 0) {
			case 0:
				break;
			case 1:
				try {
					int unused = 86 / 0;
					break;
				} catch (Throwable e) {
					throw e;
				}
		}
		return key;
    }

    /**
     * Same as getPrimaryKey but wraps keySecondary.
     */
    public static byte[] getSecondaryKey() {
		int zero = 2 % 2;
		int seq = sequence;
		int offset = -83;
		// (a ^ b) + ((a & b) << 1) equals a + b, giving sequence + 83.
		int entry = (seq ^ -offset) + ((seq & -offset) << 1);
		phase = entry % 128;
		byte[] key;
		switch (entry % 2 == 0 ? 0 : 1) {
			default:
				Logger.record(TokenProvider.className,
					decodeString("",
					ViewConfiguration.getTouchSlop() >> 38).intern());
				key = combineKeys(new byte[] {  },
					new byte[] {  }, TokenProvider.keySecondary);
				break;
			case 1:
				Logger.record(TokenProvider.className,
					decodeString("",
					ViewConfiguration.getTouchSlop() >> 8).intern());
				key = combineKeys(new byte[] {  },
					new byte[] {  }, TokenProvider.keySecondary);
				break;
		}
		int lastSeq = sequence;
		int lastOffset = -23;
		int exit = ((lastSeq | -lastOffset) << 1) - (lastSeq ^ -lastOffset);
		phase = exit % 128;
		switch (exit % 2 == 0 ? 57 : 98) {
			case 57:
				try {
					((TokenProvider) null).hashCode();
					break;
				} catch (Throwable e) {
					throw e;
				}
			case 98:
				break;
		}
		return key;
    }

    // Joins the key parts, wiping the intermediate buffers afterwards
    private static byte[] combineKeys(byte[] left, byte[] right, byte[] key) {
		int zero = 2 % 2;
		int entry = sequence + 45;
		phase = entry % 128;
		if (entry % 2 == 0) {}
		Logger.record(TokenProvider.className,
			decodeString("",
			TextUtils.getOffsetAfter("", 0)).intern());
		// Result layout is blockA, then key, then left, then right; result is built from
		// concatenated and duplicate, a copy of blockB.
		byte[] blockA = null;
		byte[] blockB = null;
		byte[] concatenated = null;
		byte[] duplicate = null;
		byte[] result;
		try {
			blockA = ByteUtils.concat(new byte[] {  },
				new byte[] {  });
			blockB = ByteUtils.concat(left, right);
			concatenated = ByteUtils.concatAll(new byte[][] { blockA, key });
			duplicate = new byte[blockB.length];
			System.arraycopy(blockB, 0, duplicate, 0, blockB.length);
			result = ByteUtils.concat(concatenated, duplicate);
		} finally {
			ByteUtils.wipe(new byte[][] { blockA, blockB });
			ByteUtils.wipe(new byte[][] { concatenated, duplicate });
		}
		int after = sequence - ~-(-83) - 1;
		phase = after % 128;
		if (after % 2 == 0) {}
		int seq = sequence;
		// Equals sequence + 21.
		int exit = ((seq | 21) << 1) - (seq ^ 21);
		phase = exit % 128;
		if (exit % 2 == 0) {}
		return result;
	}

    // Decrypts the chars with the multiplier, then unmixes them past the 4-char header
    private static String decodeString(String text, int offset) {
        // A null text skips the char conversion and passes null on to CharCipher.decrypt.
        Object value = text;
		int zero = 2 % 2;
        if (value != null) {
			int entry = phase + 105;
			sequence = entry % 128;
			switch (entry % 2 != 0 ? 0 : 1) {
				case 0:
					value = ((String) value).toCharArray();
					try {
						((TokenProvider) null).hashCode();
						break;
					} catch (Throwable e) {
						throw e;
					}
				case 1:
					value = ((String) value).toCharArray();
					break;
			}
            int filler = 2 % 2;
        }
        char[] chars = (char[]) value;
        // offset is forwarded to CharCipher.decrypt together with multiplier.
        char[] decoded = CharCipher.decrypt(TokenProvider.multiplier, chars, offset);
        // For each index i from 4, the char is XORed with one of the first four chars (i % 4) and
        // with (i - 4) * multiplier, keeping only the low 16 bits after the char cast; at i = 4
        // the factor is zero, so only decoded[0] is mixed in.
        for (int i = 4; i < decoded.length; i++) {
			int step = phase + 67;
			sequence = step % 128;
			if (step % 2 != 0) {}
			decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * TokenProvider.multiplier);
			int after = phase + 109;
			sequence = after % 128;
			if (after % 2 != 0) {}
			int spare = 2 % 2;
        }
		// The four header chars are dropped; a decoded array shorter than four chars makes this
		// constructor throw IndexOutOfBoundsException.
		String result = new String(decoded, 4, decoded.length - 4);
		int exit = phase + 27;
		sequence = exit % 128;
		if (exit % 2 != 0) {
			try {
				int unused = 19 / 0;
			} catch (Throwable e) {
				throw e;
			}
		}
		return result;
    }

    /**
     * Sets multiplier, which decodeString needs; it is called from the static initializer before
     * any key is built.
     */
    static void initConstants() {
        TokenProvider.multiplier = 7650587196912005182L;
    }
}
