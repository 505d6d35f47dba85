/*
 * Produces twelve random ASCII digit bytes from a SecureRandom that is obtained by reflection,
 * using a class name rebuilt from the byte table by decodeName. Any failure along the way,
 * including a reflective one, reaches the caller as the underlying exception, rethrown unchecked
 * through sneakyThrow.
 */
package util.payment.result;

import java.security.SecureRandom;

/**
 * Digit source.
 */
public final class RandomDigits {

    /* Table used to decode class names. */
    public static final byte[] emptyBytes;

    public static final int substring_start_1;

    static {
        emptyBytes = new byte[]{};
        substring_start_1 = 107;
    }

    /**
     * Generates twelve random ASCII digits; the first one is never zero.
     * @return array of digits.
     */
    public static byte [] generateDigits() {
        try {
            SecureRandom sr;
            try {
                byte b = emptyBytes[12];
                sr = (SecureRandom) Class.forName(decodeName(b, b, (byte) -emptyBytes[10])).getDeclaredConstructor(null)
                        .newInstance(null);
            } catch (Throwable e) {
                // Reflective construction wraps a constructor's own failure in a wrapper
                // exception, so its cause is rethrown to expose the real error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            byte [] arr = new byte[12];
            for (int k1 = 0; k1 < arr.length; ++k1)
                arr[k1]= (byte) (k1 == 0 ? sr.nextInt(9) + 49 : (sr.nextInt(10)) + 48);
            return arr;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds a name from the byte table, each byte being a delta to the previous character.
    private static String decodeName(int start, int lengthKey, short offset) {
        int index = offset;
        byte[] table = emptyBytes;
        int pos = 0;
        index += 4;
        // The first character is 4 * start + 106; each later one is the previous character plus
        // the next table byte minus 3.
        int value = 4 * start;
        value += 106;
        int last = 26 - 4 * lengthKey;
        byte[] result = new byte[last];
        last--;
        int previous = 0;
        int step = 0;
        boolean emit;
        if (table == null) {
            previous = value;
            step = index;
            emit = false;
        } else {
            emit = true;
        }
        while (true) {
            if (emit) {
                index++;
                result[pos] = (byte) value;
                // Here last is length - 1, so the loop returns right after writing the final slot.
                if (pos++ == last) {
                    // The hibyte constructor with 0 turns each byte into a char with a zero high
                    // byte.
                    return new String(result, 0);
                }
                previous = value;
                step = table[index];
                emit = false;
                continue;
            }
            value = previous + step - 3;
            emit = true;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
