package util.bytes2;

import java.nio.ByteBuffer;

import util.cipher2.ConfigRegistry;
import util.context.ProtocolException;

public final class ByteArrays {

    /** Source characters for decodeString. */
    private static char[] table;

    static {
        table = new char[]{};
    }

    public static void wipeAll(byte[]... arrays) {
        for (byte[] array : arrays) {
            wipe(array);
        }
    }

    /** Overwrites every byte with 0xFF. */
    public static void wipe(byte[] bytes) {
        if (bytes == null) {
            return; // nothing to wipe
        }
        int i = 0;
        while (i < bytes.length) {
            bytes[i] = -1;
            i++;
        }
    }

    /** Clears a list of char[] buffers by overwriting each element with 0xFF. */
    public static void clearAll(char[]... chars) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != null) {
                for (int j = 0; j < chars[i].length; j++) {
                    chars[i][j] = '\u00ff';
                }
            }
        }
    }

    public static void copyArray(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    public static boolean isEmpty(byte[] bytes) {
        if (bytes == null) {
            return true;
        }
        if (bytes.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns array which is result of a xor b.
     * MUST hold both array contents same size. Otherwise, fails.
     */
    public static byte[] xor(byte[] bytes, byte[] keyStream) throws IllegalArgumentException {
        if (!(isEmpty(bytes) || isEmpty(keyStream))) {
            if (bytes.length != keyStream.length) {
                throw new IllegalArgumentException(decodeString(new int[] {}, false, "").intern());
            }

            byte[] out = new byte[bytes.length];

            int u = 0;
            while (u < out.length) {
                out[u] = (byte) (bytes[u] & ~keyStream[u] | keyStream[u] & ~bytes[u]);
                u++;
            }

            return out;
        }

        throw new IllegalArgumentException(decodeString(new int[] {}, false, "").intern());
    }

    /** Returns array with resulting indexes of input which is map. Does not wipe input. */
    public static byte[] permute(byte[] input, byte[] map) {
        byte[] out = new byte[input.length];
        int i = 0;
        while (i < map.length) {
            out[i] = input[map[i]];
            i++;
        }
        return out;
    }

    /** Returns array with input mapped back onto indexes per map (inverse of permute). Does not wipe input. */
    public static byte[] unpermute(byte[] input, byte[] map) {
        byte[] out = new byte[input.length];
        int i = 0;
        while (i < map.length) {
            out[map[i]] = input[i];
            i++;
        }
        return out;
    }

    /** Returns a random value in the range [0, max). */
    public static int nextInt(int max) throws ProtocolException {
        if (max <= 0) {
            throw new ProtocolException(decodeString(new int[] {}, true, "").intern());
        }
        byte[] b = new byte[4];
        ConfigRegistry.getInstance().nextBytes(b);
        int x = ByteBuffer.wrap(b).getInt();
        int r = Math.abs(x % max);
        return r;
    }

    /** Shuffles the array in place by swapping each element with a random one at or after it. */
    public static byte[] shuffle(byte[] a) throws ProtocolException {
        int i = 0;
        while (i < a.length) {
            int k = i + nextInt(a.length - i);
            byte temp = a[i];
            a[i] = a[k];
            a[k] = temp;
            i++;
        }
        return a;
    }

    public static byte[] fillIndices(byte[] out) {
        int i = 0;
        while (i < out.length) {
            out[i] = (byte) i;
            i++;
        }
        return out;
    }

    /** Returns a copy of raw bytes as chars. */
    public static char[] toChars(byte[] bytes) {
        char[] out = new char[bytes.length];
        int i = 0;
        while (i < out.length) {
            out[i] = (char) bytes[i];
            i++;
        }
        return out;
    }

    /**
     * Rebuilds a string from the character table: params holds offset, length,
     * shift and rotation; bitString selects the per-character decoding step.
     */
    private static String decodeString(int[] params, boolean reverse, String bitString) {
        try {
            byte[] bits = null;
            if (bitString != null) {
                bits = bitString.getBytes("");
            }
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] data = new char[length];
            System.arraycopy(table, offset, data, 0, length);

            if (bits != null) {
                char[] decoded = new char[length];
                char prev = 0;
                for (int i = 0; i < length; i++) {
                    if (bits[i] == 1) {
                        decoded[i] = (char) ((data[i] << 1) + 1 - prev);
                    } else {
                        decoded[i] = (char) ((data[i] << 1) - prev);
                    }
                    prev = decoded[i];
                }
                data = decoded;
            }

            // rotate right by the given amount
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(data, 0, copy, 0, length);
                System.arraycopy(copy, 0, data, length - rotation, rotation);
                System.arraycopy(copy, rotation, data, 0, length - rotation);
            }

            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = data[length - i - 1];
                }
                data = reversed;
            }

            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    data[i] -= shift;
                }
            }
            return new String(data);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
