package util.decoding;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import util.internal.cipher.grid.CharMath;

/**
 * Holds a static on/off flag and decodes the messages it logs.
 */
public class StringDecoder {
    private static char[] keyTable;
    private static char keyMask;
    private static final String className;
    private static boolean enabled;
    // step counters that select between code paths
    private static int counter = 0;
    private static int index;

    static void initTables() {
        keyTable = new char[]{};
        keyMask = 5;
    }

    static {
        index = 1;
        StringDecoder.initTables();
        className = StringDecoder.class.getName();
        enabled = false;
        int step = counter + 31;
        index = step % 128;
    }

    // Private constructor to prevent instantiation of the static member only class
    private StringDecoder() {
    }

    public static boolean getEnabled() {
        int maxKeyCodeBits = KeyEvent.getMaxKeyCode() >> 16;
        int mirror = -AndroidCharacter.getMirror('0');
        Logger.log(className, StringDecoder.decode("", (byte) ((0x73 ^ maxKeyCodeBits) + ((0x73 & maxKeyCodeBits) << 1)),
                (0xffffffee ^ -mirror) + ((~0x11 & -mirror) << 1)).intern() + enabled);
        boolean result = enabled;
        int step = index + 33;
        counter = step % 128;
        if (step % 2 != 0) {
            ((StringDecoder) null).super$hashCode();
        }
        return result;
    }

    public static void setEnabled(boolean enabled1) {
        byte key = (byte) (52 + TextUtils.lastIndexOf("", '0', 0));
        int sizeAndState = View.resolveSizeAndState(0, 0, 0);
        Logger.log(className, StringDecoder.decode("", key,
                (0x1c & sizeAndState) + (0x1c | sizeAndState)).intern() + enabled1);
        enabled = enabled1;
        int step = (counter & 89) + (counter | 89);
        index = step % 128;
    }

    /**
     * Decodes the given characters pair by pair with the key table.
     *
     * @param hash the encoded characters
     * @param key  the value subtracted from characters that are not looked up in the table
     * @param pos  the length of the decoded string
     * @return the decoded string value
     */
    private static String decode(String hash, byte key, int pos) {
        int step = index + 19;
        counter = step % 128;
        char[] hashArray = (hash != null) ? hash.toCharArray() : null;
        char[] table = keyTable;
        int length = pos;
        char mask = StringDecoder.keyMask;
        char[] lengthAdjustedArray = new char[length];
        // an odd last character is only shifted by the key
        if (length % 2 != 0) {
            int oddStep = counter + 11;
            index = oddStep % 128;
            if (oddStep % 2 == 0) {
                length += 34;
                lengthAdjustedArray[length] = (char) (hashArray[length] >>> key);
            } else {
                length--;
                lengthAdjustedArray[length] = (char) (hashArray[length] - key);
            }
        }
        if (length > 1) {
            for (int pos3 = 0; pos3 < length; pos3 += 2) {
                int pairStep = counter + 51;
                index = pairStep % 128;
                char dec1 = hashArray[pos3];
                char dec2 = pairStep % 2 == 0 ? hashArray[pos3 >> 1] : hashArray[pos3 + 1];
                // equal characters are only shifted by the key
                if (dec1 == dec2) {
                    lengthAdjustedArray[pos3] = (char) (dec1 - key);
                    lengthAdjustedArray[pos3 + 1] = (char) (dec2 - key);
                    continue;
                }
                int hash1 = CharMath.row(dec1, mask);
                int hash2 = CharMath.col(dec1, mask);
                int hash3 = CharMath.row(dec2, mask);
                int hash4 = CharMath.col(dec2, mask);
                if (hash2 == hash4) {
                    // same column: get shifted rows
                    int shiftedRow1 = CharMath.shift(hash1, mask);
                    int shiftedRow2 = CharMath.shift(hash3, mask);
                    int shiftedCol1 = CharMath.cellIndex(shiftedRow1, hash2, mask);
                    int shiftedCol2 = CharMath.cellIndex(shiftedRow2, hash4, mask);
                    lengthAdjustedArray[pos3] = table[shiftedCol1];
                    lengthAdjustedArray[pos3 + 1] = table[shiftedCol2];
                    int doneStep = counter + 111;
                    index = doneStep % 128;
                } else if (hash1 != hash3) {
                    // different rows and columns: swap the columns
                    int shiftedCol1 = CharMath.cellIndex(hash1, hash4, mask);
                    int shiftedCol2 = CharMath.cellIndex(hash3, hash2, mask);
                    lengthAdjustedArray[pos3] = table[shiftedCol1];
                    lengthAdjustedArray[pos3 + 1] = table[shiftedCol2];
                } else {
                    // same row: get shifted columns
                    int shiftedRow1 = CharMath.shift(hash2, mask);
                    int shiftedRow2 = CharMath.shift(hash4, mask);
                    int shiftedCol1 = CharMath.cellIndex(hash1, shiftedRow1, mask);
                    int shiftedCol2 = CharMath.cellIndex(hash3, shiftedRow2, mask);
                    lengthAdjustedArray[pos3] = table[shiftedCol1];
                    lengthAdjustedArray[pos3 + 1] = table[shiftedCol2];
                }
            }
        }
        return new String(lengthAdjustedArray);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
