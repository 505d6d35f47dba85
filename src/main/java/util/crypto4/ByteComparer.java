package util.crypto4;

import java.util.Arrays;

import util.decoding.Logger;

/**
 * Compares byte arrays using short-circuit evaluation.
 */
public class ByteComparer {

    private static long seed;

    static {
        initSeed();
    }

    public static String logTag = ByteComparer.class.getName();

    /**
     * Compares two byte arrays byte by byte, using short-circuit evaluation.
     * @param buffer1 the first byte array
     * @param buffer2 the second byte array
     * @return <code>true</code> if the arrays have the same length and value
     */
    protected static boolean compareBytes(byte[] buffer1, byte[] buffer2) {
        Logger.log(logTag
					 , decodeString("", 0x743F).intern()
					 );
        boolean result = false;
        if(Arrays.equals(buffer1, buffer2)) {
            Logger.log(logTag, decodeString("", 0x8491).intern());
            result = true;
        }
		Logger.log(logTag
					 , decodeString("", 0x3F8B).intern() + result
					 );
        return result;
    }

    // XORs each char with its index times the key and with the seed.
    private static String decodeString(String text, int key) {
        char[] chars = text != null ? text.toCharArray() : null;
        char[] decoded = new char[chars.length];
        for(int i = 0; i < chars.length; i++) {
            decoded[i] = (char) (chars[i] ^ i * key ^ seed);
        }
        return new String(decoded);
    }

    static void initSeed() { seed = -6608598911243983773L; }
}
