/*
 * Encodes byte ranges and decodes byte arrays or strings through one shared AltStreamCodec. Output
 * goes into a ByteArrayOutputStream presized from the input length. Failures are rethrown as
 * EncodeException or DecodeException. The message is a prefix from decipherString followed by the
 * cause's message. initTables runs from the static block and sets the flags, seed and alphabet
 * that decipherString reads.
 */
package util.codec3;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class Base64Helper {
    static {
        initTables();
    }

	private static final StreamCodec encoder = new AltStreamCodec();

    public static   byte[] encodeToBytes(byte[] buffer) {
        return encodeRange(buffer, 0, buffer.length);
    }

    public static   byte[] encodeRange(byte[] buffer, int srcPos, int srcLen) {
        // Allows four output bytes per started three-byte group, so srcLen 10 gives (12/3)*4 = 16.
        // This is only a starting capacity, and the stream still grows if more is written.
        int rawDataLength = (((srcLen + 2) / 3) * 4);
        ByteArrayOutputStream buf = new ByteArrayOutputStream(rawDataLength);

        try {
            encoder.encodeToStream(buffer, srcPos, srcLen, buf);
        } catch (Exception t) {
            throw new EncodeException(decipherString(null, null, 127 - Color.green(0), "").intern() + t.getMessage(), t);
        }
        return buf.toByteArray();
    }

    public static byte[] decodeBytes(byte[] buffer) {
        // Guesses three bytes for every four input bytes, rounding down: 16 input bytes give 12,
        // and 10 give 6.
        int rawDataLength = ((buffer.length / 4) * 3);
        ByteArrayOutputStream buf = new ByteArrayOutputStream(rawDataLength);

        try {
            encoder.decodeToStream(buffer, 0, buffer.length, buf);
        } catch (Exception t) {
            throw new DecodeException(decipherString(null, null, 127 + (ViewConfiguration.getJumpTapTimeout() >> 16), "").intern() + t.getMessage(), t);
        }
        return buf.toByteArray();
    }

    public static byte[] decode(String string) {
        // Sized from the character count in the same way as decodeBytes.
        int rawDataLength = ((string.length() / 4) * 3);
        ByteArrayOutputStream buf = new ByteArrayOutputStream(rawDataLength);

        try {
            encoder.decodeStringToStream(string, buf);
        } catch (Exception t) {
            throw new DecodeException(decipherString(null, null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), "").intern() + t.getMessage(), t);
        }
        return buf.toByteArray();
    }

    static void initTables() {
    	// With reversed set, decipherString takes its first branch and reads only the key bytes.
    	// The offset set here is the seed subtracted from each looked-up char.
    	reversed = true;
    	offset = 38;
    	plain = true;
    	alphabet = new char[] {};
    }

    // Builds a string by reading the key bytes, the input chars or the index
    // values back to front and looking each one up in the alphabet.
    private static String decipherString(String input, int[] index, int offset, String key) {
        byte[] inputcs = null;
        if (key != null) {
            try {
                inputcs = key.getBytes("");
            } catch (UnsupportedEncodingException e) {
                // getBytes with a charset name declares UnsupportedEncodingException. sneakyThrow
                // rethrows it unchecked, so this method needs no throws clause.
                throw sneakyThrow(e);
            }
        }

        char[] in = input != null ? input.toCharArray() : null;
        int[] ix = index;
        int index_shift = offset;
        byte[] ks = inputcs;

        {
            char[] text = in;
            int[] transform = ix;
            int toff = index_shift;
            byte[] key_info = ks;
            char[] map = alphabet;
            // The parameter offset hides the field, so the field is named through the class. The
            // parameter moves the index into map, and the field lowers the resulting char.
            int transform_seed = Base64Helper.offset;

            if (reversed) {
                byte[] indexer = key_info;
                char[] out = new char[indexer.length];

                for (int i = 0; i < indexer.length; i++) {
                    // Key bytes are read from last to first, so out[0] comes from the final key
                    // byte.
                    out[i] = (char)(map[indexer[indexer.length -1 -i]+toff] - transform_seed);
                }
                return new String(out);
            } else {
                // Without reversed, this flag picks the input characters or the index array. Both
                // paths subtract toff from the index instead of adding it.
                if (plain) {
                    char[] vertex = text;
                    char[] out = new char[vertex.length];

                    for (int i = 0; i < vertex.length; i++) {
                        out[i] = (char)(map[vertex[vertex.length -1 -i]-toff] - Base64Helper.offset);
                    }
                    return new String(out);
                } else {
                    int[] tests;
                    if (transform == null) {
                        tests = index;
                    } else {
                        tests = transform;
                    }
                    char[] out = new char[tests.length];

                    for (int i = 0; i < tests.length; i++) {
                        out[i] = (char)(map[tests[tests.length -1 -i]-toff] - Base64Helper.offset);
                    }
                    return new String(out);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets a caller write throw sneakyThrow(e).
        throw (T) thrown;
    }

    private static boolean reversed, plain;

    private static   int offset;

    private static char[] alphabet;
}
