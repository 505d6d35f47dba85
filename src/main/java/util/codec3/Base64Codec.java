/*
 * Encodes byte ranges to bytes or strings and decodes strings through one shared
 * DefaultStreamCodec, which writes into a fresh ByteArrayOutputStream per call. Any failure
 * becomes an EncodeException or DecodeException. Its message is a prefix built by decipher,
 * followed by the cause's message. The static block fills the tables that decipher reads before
 * any method can run.
 */
package util.codec3;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.ByteArrayOutputStream;

import util.internal.cipher.grid.CharMath;
import org.bouncycastle.util.Strings;

public final class Base64Codec {

    static {
        // Static initializers run in textual order, so this runs before the encoder field below is
        // assigned. decipher depends on alphabet and padChar, which only initTables sets.
        initTables();
    }

	private static final StreamCodec encoder = new DefaultStreamCodec();

    public static   String encodeRangeToString(byte[] buffer, int srcPos, int srcLen) {
        // Both string variants convert the bytes from encodeRange with Bouncy Castle
        // Strings.fromByteArray, so they share its error wrapping.
        return Strings.fromByteArray(encodeRange(buffer, srcPos, srcLen));
    }

    public static   String encodeToString(byte[] buffer) {
        return Strings.fromByteArray(encodeRange(buffer, 0, buffer.length));
    }

    public static   byte[] encodeToBytes(byte[] buffer) {
        return encodeRange(buffer, 0, buffer.length);
    }

    /**
     * The buffer starts at the default capacity and grows as the codec writes. Its contents are
     * copied out only after the codec returns.
     */
    public static  byte[] encodeRange(byte[] buffer, int srcPos, int srcLen) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        try {
            encoder.encodeToStream(buffer, srcPos, srcLen, buf);
        } catch (Exception t) {
            // Any exception, checked or unchecked, is wrapped with the original kept as the cause.
            throw new EncodeException(decipher("", (byte) (0x58 + Color.alpha(0)), 31 + (ViewConfiguration.getLongPressTimeout() >> 16)).intern() + t.getMessage(), t);
        }
        return buf.toByteArray();
    }

    public static byte[] decode(String string) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        try {
            encoder.decodeStringToStream(string, buf);
        } catch (Exception t) {
            // The wrapping matches encodeRange, but the prefix uses different shift and length
            // arguments and the result is a DecodeException.
            throw new DecodeException(decipher("", (byte) (0x5e - ImageFormat.getBitsPerPixel(0)), 0x20 + TextUtils.lastIndexOf("", '0')).intern() + t.getMessage(), t);
        }
        return buf.toByteArray();
    }

	// Decodes character pairs through a key grid over the alphabet: pairs in one
	// column or in one row are moved along it, other pairs swap their columns.
	private static  String decipher(String input, byte shift, int len) {
        // dest is sized from len, not from the input, so only the first len characters of input
        // are read.
        char[] source = input != null ? input.toCharArray() : null, dest = new char[len], map = alphabet;
        char pad = padChar;

        int i, size = len;

        // The last slot is filled first and left out of pairing. With len 5, index 4 is handled
        // alone and the loop takes pairs (0,1) and (2,3).
        if ((size % 2) != 0) {
            // an odd last character is only shifted
            --size; dest[size] = (char)(source[size] - shift);
        }

        // A size of 0 or 1 leaves no pair, so dest is returned as it stands.
        if (size <= 1) {
            return new String(dest);
        }

        for (i = 0; i < size; i += 2) {
            char first = source[i], second = source[i+1];
            // Equal characters are only shifted, like an odd tail, and are never looked up in the
            // grid.
            if (first == second) {
                dest[i] = (char)(first - shift);
                dest[i+1] = (char)(second - shift);
            } else {
                // Each character's row and column come from CharMath with padChar. The branches
                // below map them back into alphabet through indexOf.
                int j0 = CharMath.rowOf(first, pad), j1 = CharMath.columnOf(first, pad),
                        j2 = CharMath.rowOf(second, pad), j3 = CharMath.columnOf(second, pad);
                if (j1 == j3) {
                    j0 = CharMath.next(j0,pad);
                    j2 = CharMath.next(j2,pad);

                    j0 = CharMath.indexOf(j0,j1,pad);
                    j2 = CharMath.indexOf(j2,j3,pad);

                    dest[i] = map[j0];
                    dest[i+1] = map[j2];
                } else {
                    if (j0 == j2) {
                        j1 = CharMath.next(j1, pad);
                        j3 = CharMath.next(j3, pad);

                        j0 = CharMath.indexOf(j0, j1, pad);
                        j2 = CharMath.indexOf(j2, j3, pad);


                        dest[i] = map[j0];
                        dest[i+1] = map[j2];
                    } else {
                        // Rectangle case: each character keeps its own row and takes the other
                        // character's column.
                        j0 = CharMath.indexOf(j0, j3, pad);
                        j2 = CharMath.indexOf(j2, j1, pad);
                        dest[i] = map[j0];
                        dest[i+1] = map[j2];
                    }
                }
            }
        }

        return new String(dest);
    }

    private static char[] alphabet;

    private static char padChar;

    /**
     * Must run before any decipher call, because it sets the table and the padChar that decipher
     * passes to every CharMath call.
     */
    static void initTables() {
        alphabet = new char[] {

        };
        padChar = 4;
    }
}
