/*
 * Static helpers for byte and char arrays: zeroing contents in place, joining arrays, testing for
 * null, empty or all-zero content, XORing two char arrays and encoding an int as big-endian bytes.
 * The methods share no state except the static key read by the private string helper, and no call
 * order is required. isEmptyOrZero relies on isAllZero, and clearAllBytes delegates each array to
 * clearBytes.
 */
package util.codec2;

import android.view.View;
import android.view.ViewConfiguration;

public final class ByteArrayUtils {

    private static long stringKey = 4408187111942411004L;

    /**
     * Overwrites each char with zero in place; a null array is ignored.
     */
    public static void clearChars(char[] chars) {
        if (chars == null) {
            return;
        }
        for (int index = 0; index < chars.length; index++) {
            chars[index] = '\0';
        }
    }

    /**
     * Null entries are skipped, so live and null buffers can be wiped in one call, but a null
     * varargs array itself would throw.
     */
    public static void clearAllBytes(byte[]... arrays) {
        for (int index = 0; index < arrays.length; index++) {
            if (arrays[index] != null) {
                clearBytes(arrays[index]);
            }
        }
    }

    public static void clearBytes(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = 0;
        }
    }

    /**
     * Null or empty input yields a new zero-length array, while a single argument returns that
     * same array rather than a copy, so clearing the result also clears the input.
     */
    public static byte[] concatBytes(byte[]... arrays) {
        if (arrays == null) {
            return new byte[0];
        }
        if (arrays.length == 0) {
            return new byte[0];
        }
        if (arrays.length == 1) {
            return arrays[0];
        }
        // Null parts count as zero length, so {1,2}, null, {3} gives a three-byte result {1,2,3}.
        int totalLength = 0;
        for (int index = 0; index < arrays.length; index++) {
            if (arrays[index] != null) {
                totalLength += arrays[index].length;
            }
        }
        byte[] result = new byte[totalLength];
        // The offset advances by each copied part's length, which keeps the parts in argument
        // order without gaps.
        int offset = 0;
        for (int index = 0; index < arrays.length; index++) {
            byte[] part = arrays[index];
            if (part != null) {
                System.arraycopy(part, 0, result, offset, part.length);
                offset += part.length;
            }
        }
        return result;
    }

    // True for null or empty arrays.
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    // True for null, empty, or all-zero arrays.
    public static boolean isEmptyOrZero(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            if (!isAllZero(bytes)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both arrays must be non-null, non-empty and of equal length, otherwise
     * IllegalArgumentException is thrown; each result char is first[i] XOR second[i].
     */
    public static char[] xorChars(char[] first, char[] second) throws IllegalArgumentException {
        if (first != null && first.length != 0 && second != null && second.length != 0) {
            if (first.length != second.length) {
                throw new IllegalArgumentException(decodeString("",
                        58631 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
            }
            char[] result = new char[first.length];
            for (int index = 0; index < result.length; index++) {
                result[index] = (char) (first[index] ^ second[index]);
            }
            return result;
        }
        throw new IllegalArgumentException(decodeString("",
                51157 + View.getDefaultSize(0, 0)).intern());
    }

    private static boolean isAllZero(byte[] bytes) {
        for (int index = 0; index < bytes.length; index++) {
            if (bytes[index] != 0) {
                return false;
            }
        }
        return true;
    }

    // Big-endian encoding; when compact is set, uses the fewest bytes that hold the value.
    public static byte[] toBytes(int value, boolean compact) {
        byte[] bytes;
        // For example, 300 is above 255 but at most 65535, so two bytes: shift 8 gives 0x01 and
        // shift 0 gives 0x2C. A negative value passes the first test, so compact mode keeps only
        // its low eight bits.
        if (compact) {
            if (value <= 255) {
                bytes = new byte[1];
            } else if (value <= 65535) {
                bytes = new byte[2];
            } else if (value <= 16777215) {
                bytes = new byte[3];
            } else {
                bytes = new byte[4];
            }
        } else {
            bytes = new byte[4];
        }
        int length = bytes.length;
        for (int index = 0; index < length; index++) {
            // The byte cast keeps the low eight bits of each shifted value.
            bytes[index] = (byte) (value >> (length - 1 - index) * 8);
        }
        return bytes;
    }

    /**
     * Each output char is the input char XORed with index times key and with stringKey.
     */
    private static String decodeString(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        char[] decoded = new char[chars.length];
        for (int index = 0; index < chars.length; index++) {
            decoded[index] = (char) (int) (chars[index] ^ index * key ^ stringKey);
        }
        return new String(decoded);
    }
}
