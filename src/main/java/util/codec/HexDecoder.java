package util.codec;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class HexDecoder {

    private static final char[] decodedChars;
    /**
     * Indexed by a 7-bit char code; entries that are never set stay 0, so any other character
     * counts as nibble 0.
     */
    static final byte[] NIBBLE_TABLE;
    private static long seed;
    private static int switchSeed = 0;
    private static int switchSlot = 1;

    static {
        // Must precede the decodeString call below, which mixes seed into every output char.
        initSeed();
        int timeoutShift = -(ViewConfiguration.getLongPressTimeout() >> 16);
        decodedChars = decodeString("", 0x5afb + timeoutShift).intern().toCharArray();
        NIBBLE_TABLE = new byte[128];
        int digit = 0;
        int counter = switchSlot + 61;
        switchSeed = counter % 128;
        int i = 2 % 2;
        // Ten passes; for example, digit 3 sets the entries for '3', 'D' and 'd' to 3, 13 and 13.
        while (digit < 10) {
            int loopCounter = switchSeed + 65;
            switchSlot = loopCounter % 128;
            // '0'..'9', 'A'..'J' and 'a'..'j' map to their nibble values
            NIBBLE_TABLE[0x30 + digit] = (byte) digit;
            NIBBLE_TABLE[0x41 + digit] = (byte) (10 + digit);
            NIBBLE_TABLE[0x61 + digit] = (byte) (10 + digit);
            digit++;
            int afterCounter = switchSeed + 81;
            switchSlot = afterCounter % 128;
        }
        int endCounter = switchSeed + 43;
        switchSlot = endCounter % 128;
        if (endCounter % 2 == 0) {
            ((HexDecoder) null).superHashCode();
        }
    }

    /**
     * A null str throws NullPointerException at the first replace.
     */
    public static byte[] hexToBytes(String str) {
        int i = 2 % 2;
        int counter = switchSeed + 65;
        switchSlot = counter % 128;
        // Removal happens before upper-casing, so after this only the '0'-'9' and 'A'-'J' table
        // rows are looked up.
        char[] charArray = str.replace(decodeString("", 36761 + TextUtils.indexOf("", "")).intern(), "")
                .replace(decodeString("", 26084 + TextUtils.lastIndexOf("", '0', 0, 0)).intern(), "").toUpperCase()
                .toCharArray();
        // length / 2 rounds down, so an odd leftover character is dropped; for example, 5 chars
        // give 2 bytes.
        byte[] bArr = new byte[charArray.length / 2];
        int pos = 0;
        for (int index = 0; index < bArr.length; index++) {
            int loopCounter = switchSlot + 109;
            switchSeed = loopCounter % 128;
            // The & 0x7f keeps the index inside the table, so a char above 127 uses the entry for
            // its low 7 bits instead of throwing.
            byte high = NIBBLE_TABLE[charArray[pos++] & 0x7f];
            char low = charArray[pos++];
            // For "4F", high is 4 and low is 15, so the byte is (4 << 4) + 15 = 79.
            bArr[index] = (byte) ((high << 4) + NIBBLE_TABLE[low & 0x7f]);
            int afterCounter = switchSeed + 77;
            switchSlot = afterCounter % 128;
        }
        int endCounter = switchSeed + 83;
        switchSlot = endCounter % 128;
        if (endCounter % 2 == 0) {
            ((HexDecoder) null).superHashCode();
        }
        return bArr;
    }

    /**
     * The output has the same length as source. Each step either XORs the char with index * key
     * and seed and moves on by 1, or ORs it with index >>> key, adds seed and moves on by 28. The
     * parity of switchSeed + 125 picks the step. A null source fails at chars.length.
     */
    private static String decodeString(String source, int key) {
        char[] chars = null;
        int i = 2 % 2;
        if (source != null) {
            int counter = switchSeed + 19;
            switchSlot = counter % 128;
            chars = source.toCharArray();
            if (counter % 2 == 0) {
                ((HexDecoder) null).superHashCode();
            }
        }
        char[] out = new char[chars.length];
        int index = 0;
        while (index < chars.length) {
            int counter = switchSeed + 125;
            switchSlot = counter % 128;
            if (counter % 2 == 0) {
                out[index] = (char) (int) ((chars[index] | index >>> key) + seed);
                index += 28;
            } else {
                out[index] = (char) (int) (chars[index] ^ index * key ^ seed);
                index++;
            }
        }
        String result = new String(out);
        int endCounter = switchSeed + 123;
        switchSlot = endCounter % 128;
        return result;
    }

    static void initSeed() {
        seed = -8610758445103367977L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
