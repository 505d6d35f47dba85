/*
 * Keeps a byte array only in masked form: the constructor fills a nonce of equal length with
 * random bytes and stores the XOR of nonce and data, and unmask XORs the two back to recover the
 * input. The SecureRandom used for the nonce is created reflectively from a class name that
 * decodeName assembles from running sums over encodedKey, and log labels come from decodeText,
 * which reshapes slices of the static char table. Most methods also move the shared static
 * counters phase and sequence by fixed amounts modulo 128 and branch on the parity of the result.
 * The static initializer fills table and encodedKey before anything else runs.
 */
package util.crypto4;

import java.security.SecureRandom;
import util.decoding.ByteCodec;
import util.decoding.Logger;

// Holds data XOR-masked with a random pad of the same length
public final class MaskedBuffer {
    /**
     * phase and sequence are shared by all instances; methods set one from the other plus a
     * constant, reduced modulo 128, and branch on its parity.
     */
    private static int phase;
    private static int sequence = 0;
	private static char[] table;
    /**
     * Random pad; its length equals the masked data, and unmask needs both arrays unchanged to
     * recover the input.
     */
    private byte[] nonce;
    /**
     * Stored XOR of nonce and the constructor's input; the plain input itself is not kept as a
     * field.
     */
    private byte[] maskedData;
    public static int mode;
    /**
     * Byte source for decodeName; byte 12 seeds the class name built in mask, so mask reads it on
     * each call.
     */
    public static byte[] encodedKey;
    /**
     * Tag passed to Logger by each logging call in the class.
     */
    private static final String className;

    static {
        // initTable and initDefaults must run before className and before any instance exists,
        // since decodeText reads table and mask reads encodedKey.
        phase = 1;
        initTable();
        initDefaults();
        className = MaskedBuffer.class.getName();
        int seq = sequence;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is sequence + 39; with sequence left at
        // 112 by initDefaults, value is 151, phase becomes 23 and the odd value selects case 0.
        int value = ((seq | 39) << 1) - (seq ^ 39);
        phase = value % 128;
        switch (value % 2 == 0 ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int unused = 12 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Logs a decoded label followed by the input length, then masks; the caller's array is read
     * but not stored.
     */
    public MaskedBuffer(byte[] data) {
        Logger.log(className,
            decodeText(new int[]{}, false, "")
        .intern() + data.length);
        mask(data);
    }

    private void mask(byte[] data) {
		try {
			int zero = 2 % 2;
			// phase - ~13 - 1 is phase + 13, because ~x equals -x - 1; the same pattern recurs
			// through the class.
			int entry = phase - ~13 - 1;
			sequence = entry % 128;
			if (entry % 2 != 0) {}
			// The nonce must match the input length so xor can pair every byte.
			this.nonce = new byte[data.length];
			// ~-(-95) is ~95, so this works out to sequence + 95.
			int next = sequence - ~-(-95) - 1;
			phase = next % 128;
			switch (next % 2 == 0 ? 32 : 12) {
				case 12:
					int filler = 2 % 2;
					break;
				case 32:
					int quotient = 5 / 5;
					break;
			}
			SecureRandom random;
			try {
				// encodedKey byte 12 is passed as all three decodeName arguments, so the built
				// class name depends on that byte and on the rest of encodedKey.
				byte seed = (byte) encodedKey[12];
				byte seedCopy = (byte) seed;
				// Loads the named class and calls its no-argument constructor; the result is cast
				// to SecureRandom, so the name must denote a SecureRandom type or a
				// ClassCastException follows.
				random = (SecureRandom) Class.forName(decodeName(seed, seedCopy, (byte) seedCopy)).getDeclaredConstructor(null).newInstance(null);
			} catch (Throwable e) {
				// Reflective constructor failures wrap the real error, so its cause is thrown when
				// present and the original error otherwise.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			random.nextBytes(this.nonce);
			// Example: an input byte 0x41 with nonce byte 0x2C is stored as 0x6D.
			this.maskedData = xor(this.nonce, data);
			// Logs a label followed by the masked bytes as formatted by ByteCodec.encode.
			Logger.log(className,
				decodeText(new int[] {}, false,
			"").intern() + ByteCodec.encode(this.maskedData));
			int seq = sequence;
			int offset = -87;
			// (a & b) + (a | b) equals a + b, so exit is sequence + 87.
			int exit = (seq & -offset) + (seq | -offset);
			phase = exit % 128;
			switch (exit % 2 == 0 ? 1 : 0) {
				case 0:
					break;
				default:
					try {
						int unused = 87 / 0;
						break;
					} catch (Throwable e) {
						throw e;
					}
			}
		} catch (Throwable undeclared) {
			// Any Throwable, checked ones included, leaves mask through rethrow without being
			// wrapped.
			throw rethrow(undeclared);
		}
    }

    /**
     * Returns a new array holding the byte-wise XOR of the two inputs; its length comes from
     * first, so second must be at least as long or an ArrayIndexOutOfBoundsException is raised.
     */
    private byte[] xor(byte[] first, byte[] second) {
		int zero = 2 % 2;
		int entry = sequence + 57;
		phase = entry % 128;
		if (entry % 2 == 0) {}
		byte[] result = new byte[first.length];
		int index = 0;
		while (true) {
			switch (index < result.length ? 22 : 52) {
				case 22:
					int seq = sequence;
					int offset = -81;
					// Equals sequence + 81; its parity chooses between the two branches below.
					int state = ((seq | -offset) << 1) - (seq ^ -offset);
					phase = state % 128;
					switch (state % 2 == 0 ? 18 : 68) {
						case 18:
							byte firstByte = first[index];
							byte secondByte = second[index];
							// (a & ~b) | (b & ~a) is a ^ b, so both branches produce the same
							// byte; for example 0x0F and 0x3C give 0x33.
							result[index] = (byte) (firstByte & ~secondByte | secondByte & ~firstByte);
							index = index - ~83 - 1;
							break;
						case 68:
							result[index] = (byte) (first[index] ^ second[index]);
							index++;
							break;
					}
					int after = phase - ~3 - 1;
					sequence = after % 128;
					if (after % 2 != 0) {}
					int filler = 2 % 2;
					continue;
				case 52:
					int last = sequence;
					int lastOffset = -17;
					int exit = ((last | -lastOffset) << 1) - (last ^ -lastOffset);
					phase = exit % 128;
					if (exit % 2 == 0) {}
					// Reached once index is no longer below the result length.
					return result;
			}
		}
    }

    /**
     * XORs the stored pad back out of the masked bytes, giving a fresh copy of the constructor
     * input; continuing the earlier example, 0x6D with pad 0x2C returns 0x41. The masked state is
     * kept, so unmask can be called again.
     */
    public byte[] unmask() {
		int zero = 2 % 2;
		byte[] unmasked = xor(this.maskedData, this.nonce);
		// Logs a label followed by the recovered length.
		Logger.log(className,
			decodeText(new int[] {}, false,
			"").intern() + unmasked.length);
		int exit = phase - ~67 - 1;
		sequence = exit % 128;
		switch (exit % 2 != 0 ? 26 : 23) {
			case 23:
				break;
			default:
				try {
					((MaskedBuffer) null).hashCode();
					break;
				} catch (Throwable e) {
					throw e;
				}
		}
		return unmasked;
    }
	

    /**
     * Sets encodedKey and mode; both parity branches assign the same values.
     */
    static void initDefaults() {
		int zero = 2 % 2;
			// With phase 1 from the static initializer, entry is 62 and exit later is 112, which
			// leaves sequence at 112.
			int entry = phase + 61;
			sequence = entry % 128;
			if (entry % 2 != 0) {
				MaskedBuffer.encodedKey = new byte[] {  };
				MaskedBuffer.mode = 105;
			} else {
				MaskedBuffer.encodedKey = new byte[] {  };
				MaskedBuffer.mode = 105;
			}
			int exit = phase + 111;
			sequence = exit % 128;
			switch (exit % 2 != 0 ? 85 : 10) {
				case 10:
					break;
				case 85:
					try {
						((MaskedBuffer) null).hashCode();
						break;
					} catch (Throwable e) {
						throw e;
					}
			}
    }

	// Builds a string from running sums over encodedKey
	private static String decodeName(int length, byte first, byte start) {
		// length sizes the output, first seeds the first byte and start sets where reading in
		// encodedKey begins; the parity of entry picks one of two formulas for all three.
		int zero = 2 % 2;
		int entry = phase + 45;
		sequence = entry % 128;
		int current;
		int index;
		int last;
		byte[] source;
		int sourceIndex;
		byte[] buf;
		int prev = 0;
		int step = 0;
		boolean flag;
		l1: {
			switch (entry % 2 != 0 ? 0 : 1) {
				case 1:
					// Example: first = 2 gives a first byte of 112; length = 1 gives a 30-byte
					// buffer, and last becomes 29, the final index.
					current = 3 * first;
					current += 106;
					index = 0;
					last = 4 * length;
					last += 26;
					source = encodedKey;
					// Reading starts one past this index, because sourceIndex is incremented
					// before each read.
					sourceIndex = 3 - 3 * start;
					buf = new byte[last];
					last--;
					// A non-null encodedKey sets flag and leaves the block, so generation begins
					// by writing current.
					switch (source == null ? 1 : 0) {
						case 0:
							flag = true;
							break l1;
						default:
							break;
					}
					break;
				default:
					current = 4 >>> first;
					current += 100;
					index = 0;
					last = 3 + length;
					last += 22;
					source = encodedKey;
					sourceIndex = 4 >>> 3 + start;
					buf = new byte[last];
					last += 118;
					if (source == null) {
						break;
					}
					flag = true;
					break l1;
			}
			prev = current;
			step = last;
			int nullEntry = sequence + 109;
			phase = nullEntry % 128;
			if (nullEntry % 2 == 0) {
				int product = 5 * 5;
				flag = false;
			} else {
				int filler = 2 % 2;
				flag = false;
			}
		}
		// Alternates two steps: with flag set it stores current, stops after writing index last,
		// and loads the next encodedKey byte as step; with flag clear it computes current = prev +
		// step - 3, so a previous byte 100 and next encodedKey byte 5 give 102.
		while (true) {
			if (flag) {
				sourceIndex++;
				buf[index] = (byte) current;
				if (index++ == last) {
					// String(byte[], int) with high byte 0 maps each byte to the char of the same
					// unsigned value, 0 to 255.
					return new String(buf, 0);
				}
				prev = current;
				step = source[sourceIndex];
				int pad = 2 % 2;
				flag = false;
				continue;
			}
			current = prev + step - 3;
			int spare = 2 % 2;
			flag = true;
		}
	}
	
	// Decodes a slice of the char table using offset, length, shift and rotation from params
	private static String decodeText(int[] params, boolean reverse, String text) {
        // text, when non-null, becomes ISO-8859-1 bytes that act as one flag per output char;
        // reverse asks for the slice to be reversed.
        try {
            Object value = text;
            int zero = 2 % 2;
            if (value != null) {
                int entry = phase + 85;
                sequence = entry % 128;
                switch (entry % 2 != 0 ? 1 : 0) {
                    case 0:
                        value = ((String) value).getBytes("ISO-8859-1");
                        break;
                    case 1:
                        value = ((String) value).getBytes("ISO-8859-1");
                        try {
                            int length = ((Object[]) null).length;
                            break;
                        } catch (Throwable e) {
                            throw e;
                        }
                }
                int filler = 2 % 2;
            }
            byte[] bytes = (byte[]) value;
            int[] p = params;
            boolean rev = reverse;
            byte[] flags = bytes;
            // params must hold at least four entries: table offset, char count, shift and
            // rotation.
            int offset = p[0];
            int len = p[1];
            int shift = p[2];
            int rot = p[3];
            char[] tbl = table;
            char[] out = new char[len];
            // Copies len chars starting at offset; offset + len beyond the table length raises an
            // IndexOutOfBoundsException.
            System.arraycopy(tbl, offset, out, 0, len);
            // Each output char is twice the table char minus the previous output char, plus one
            // where the flag byte is 1; chars 3 and 5 with flags 1 and 0 give 7, then 10 - 7 = 3.
            // flags needs at least len bytes.
            if (flags != null) {
                char[] tmp = new char[len];
                char prev = 0;
                int index = 0;
                int pad = 2 % 2;
                while (true) {
                    switch (index < len ? 98 : 86) {
                        case 86:
                            out = tmp;
                            break;
                        default:
                            switch (flags[index] == 1 ? 87 : 74) {
                                case 74:
                                    tmp[index] = (char) ((out[index] << 1) - prev);
                                    break;
                                default:
                                    tmp[index] = (char) ((out[index] << 1) + 1 - prev);
                                    break;
                            }
                            prev = tmp[index];
                            index++;
                            int step = phase + 35;
                            sequence = step % 128;
                            if (step % 2 != 0) {}
                            int spare = 2 % 2;
                            continue;
                    }
                    break;
                }
            }
            // A positive rot rotates left by rot places: with len 5 and rot 2, abcde becomes
            // cdeab.
            switch (rot > 0 ? 1 : 0) {
                case 1:
                    int rotEntry = phase + 47;
                    sequence = rotEntry % 128;
                    if (rotEntry % 2 != 0) {
                        char[] tmp = new char[len];
                        System.arraycopy(out, 1, tmp, 1, len);
                        System.arraycopy(tmp, 0, out, len - rot, rot);
                        System.arraycopy(tmp, rot, out, 0, len - rot);
                    } else {
                        char[] tmp = new char[len];
                        System.arraycopy(out, 0, tmp, 0, len);
                        System.arraycopy(tmp, 0, out, len - rot, rot);
                        System.arraycopy(tmp, rot, out, 0, len - rot);
                    }
                    int rotExit = phase + 93;
                    sequence = rotExit % 128;
                    if (rotExit % 2 != 0) {}
                    int rotPad = 2 % 2;
                    break;
                default:
                    break;
            }
            // When reverse is set the chars are written back in reverse order, so abc becomes cba.
            l6: switch (rev ? 18 : 86) {
                case 18:
                    int revEntry = phase + 55;
                    sequence = revEntry % 128;
                    if (revEntry % 2 != 0) {}
                    char[] tmp = new char[len];
                    int index = 0;
                    while (true) {
                        switch (index < len ? 96 : 57) {
                            case 57: {
                                out = tmp;
                                break l6;
                            }
                        }
                        int step = phase + 125;
                        sequence = step % 128;
                        if (step % 2 != 0) {
                            tmp[index] = out[len + index >> 0];
                            index += 111;
                        } else {
                            tmp[index] = out[len - index - 1];
                            index++;
                        }
                    }
            }
            // Each char is then lowered by the shift, so shift 3 turns d into a; char arithmetic
            // wraps below zero.
            if (shift > 0) {
                for (int i = 0; i < len; i++) {
                    out[i] -= p[2];
                }
            }
            return new String(out);
        } catch (Throwable undeclared) {
            // Errors, including the checked one getBytes can throw, propagate unwrapped through
            // rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Assigns the char table read by decodeText; it runs first in the static initializer.
     */
    static void initTable() {
        MaskedBuffer.table = new char[] {};
    }

    /**
     * Throws its argument unchanged through a cast to the type parameter, which erasure leaves
     * unchecked, so checked exceptions pass without being declared; the RuntimeException return
     * type only lets callers write throw rethrow(e), and it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
