package util.bytes;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import util.h.xz.a.CharMath;

public final class StringDecoder {

    private static final char[] HEX_DIGITS;
    /* maps hex digit characters to their values */
    static final byte[] TABLE;
    private static char[] chars;
    private static char mask;
    private static int guard;
    private static int cursor;

    static {
        guard = 0;
        cursor = 1;
        initKey();
        int jumpTapShift = ViewConfiguration.getJumpTapTimeout() >> 16;
        int blueOffset = -Color.blue(0);
        HEX_DIGITS = decrypt("",
                (byte) ((0x69 ^ jumpTapShift) + ((0x69 & jumpTapShift) << 1)),
                ((0x10 | blueOffset) << 1) - (0x10 ^ blueOffset)).intern().toCharArray();
        TABLE = new byte[128];
        int digit = 0;
        while (digit < 10) {
            int p = cursor;
            int q = ((p | 89) << 1) - (p ^ 89);
            guard = q % 128;
            if (q % 2 == 0) {
                TABLE[((0x30 | digit) << 1) - (0x30 ^ digit)] = (byte) digit;
                TABLE[65 + digit] = (byte) ((0xa & digit) + (0xa | digit));
                TABLE[((0x61 | digit) << 1) - (0x61 ^ digit)] = (byte) (((0xa | digit) << 1) - (0xa ^ digit));
                int next = ((digit | 0x32) << 1) - (digit ^ 0x32);
                digit = (next ^ -49) + ((next & -49) << 1);
            } else {
                TABLE[(0x14 ^ -digit) + ((0x14 & -digit) << 1)] = (byte) digit;
                TABLE[15 / digit] = (byte) (109 >>> digit);
                TABLE[5 * digit] = (byte) (21 / digit);
                digit = ((digit | 0x15) << 1) - (digit ^ 0x15);
            }
            int router = guard;
            int k = (router & 0x31) + (router | 0x31);
            cursor = k % 128;
        }
        int p = cursor;
        int q = (p & 0x6b) + (p | 0x6b);
        guard = q % 128;
        if (q % 2 != 0) {
            ((StringDecoder) null).superHashCode();
        }
    }

    public static String decode(byte[] bytes) {
        int p = cursor;
        int q = p - ~-(-73) - 1;
        guard = q % 128;
        return toHex(bytes, 0, bytes.length);
    }

    protected static String decodeString(byte[] bytes) {
        int from = 0;
        int to = bytes.length;

        int p = guard;
        int u = (p ^ 77) + ((p & 77) << 1);
        cursor = u % 128;
        String result3 = decodeRange(bytes, from, to);
        int u2 = cursor + 35;
        guard = u2 % 128;
        if (u2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result3;
    }

    /**
     * Formats a range of bytes as hex pairs, preceded by the byte count.
     *
     * @param bytes  The bytes.
     * @param from   The starting position.
     * @param length The number of bytes.
     * @return A String containing the formatted bytes.
     */
    protected static String decodeRange(byte[] bytes, int from, int length) {
        StringBuilder builder = new StringBuilder();
        byte prefixShift = (byte) (27 - (ViewConfiguration.getEdgeSlop() >> 16));
        int prefixOffset = -View.resolveSize(0, 0);
        builder.append(decrypt("", prefixShift, (1 ^ prefixOffset) + ((1 & prefixOffset) << 1)).intern());
        builder.append(length);
        int missingIndex = -TextUtils.indexOf("", '0');
        int slopOffset = ViewConfiguration.getWindowTouchSlop() >> 8;
        builder.append(decrypt("", (byte) ((0x16 ^ -missingIndex) + ((0x16 & -missingIndex) << 1)),
                (3 & -slopOffset) + (3 | -slopOffset)).intern());
        int q = guard;
        int p = ((q | 0x67) << 1) - (q ^ 0x67);
        cursor = p % 128;
        for (int i = from, count = 0; i < ((from | length) << 1) - (from ^ length);
                i = (i & 1) + (i | 1), count = (1 & count) + (count | 1)) {
            int q2 = cursor + 45;
            guard = q2 % 128;

            byte b = bytes[i];
            if (count % 4 != 0) {
                builder.append(' ');
                int z = guard + 41;
                cursor = z % 128;
            } else {
                /* a separator string starts every group of four bytes */
                int z = guard + 111;
                cursor = z % 128;
                int green = Color.green(0);
                builder.append(decrypt("", (byte) (((0x20 | green) << 1) - (0x20 ^ green)),
                        3 - ~TextUtils.indexOf("", '0', 0) - 1).intern());
                int u = guard;
                int p2 = ((u | 0x4f) << 1) - (u ^ 0x4f);
                cursor = p2 % 128;
            }

            char h = HEX_DIGITS[(b & 0xf0) >>> 4];
            builder.append(h);
            char l = HEX_DIGITS[b & 0xf];
            builder.append(l);
        }
        return builder.toString();
    }

    protected static String toHex(byte[] bytes, int from, int length) {
        int p = cursor + 111;
        guard = p % 128;
        int offset = 0;
        char[] encoded;
        if (p % 2 != 0) {
            encoded = new char[length << 3];
        } else {
            encoded = new char[length * 2];
        }
        int router = guard + 33;
        cursor = router % 128;
        for (int i = from; i < ((from | length) << 1) - (from ^ length); i++) {
            int s = cursor;
            int v = (s & 0x7b) + (s | 0x7b);
            guard = v % 128;

            byte b = bytes[i];
            int carry = ((offset | 0x21) << 1) - (offset ^ 0x21) - ~-32 - 1;
            char h = HEX_DIGITS[(b & 0xf0) >>> 4];
            encoded[offset] = h;
            int step = carry - ~-106 - 1;
            offset = ((step | -(-107)) << 1) - (step ^ -(-107));
            char l = HEX_DIGITS[b & 0xf];
            encoded[carry] = l;
        }

        String x8l = new String(encoded);
        int a = cursor;
        int x = ((a | 0x65) << 1) - (a ^ 0x65);
        guard = x % 128;
        return x8l;
    }

    /* reverses the digraph substitution over the key table */
    private static String decrypt(String input, byte shift, int length) {
        int p = guard + 21;
        cursor = p % 128;
        if (p % 2 == 0) {
            int nullLength = ((Object[]) null).length;
        }
        char[] source = null;
        if (input != null) {
            int q = guard + 49;
            cursor = q % 128;
            source = input.toCharArray();
            if (q % 2 == 0) {
                int zero = 90 / 0;
            }
        }
        char[] key = chars;
        char keyChar = mask;
        int count = length;
        char[] output = new char[count];
        if (count % 2 != 0) {
            int r = cursor + 85;
            guard = r % 128;
            count--;
            output[count] = (char) (source[count] - shift);
        }
        if (count > 1) {
            for (int i = 0; i < count; i += 2) {
                int r = cursor + 45;
                guard = r % 128;
                char first = source[i];
                char second = source[i + 1];
                if (first == second) {
                    output[i] = (char) (first - shift);
                    output[i + 1] = (char) (second - shift);
                } else {
                    int firstRow = CharMath.rowOf(first, keyChar);
                    int firstColumn = CharMath.columnOf(first, keyChar);
                    int secondRow = CharMath.rowOf(second, keyChar);
                    int secondColumn = CharMath.columnOf(second, keyChar);
                    if (firstColumn == secondColumn) {
                        int s = cursor + 117;
                        guard = s % 128;
                        int nextFirstRow = CharMath.nextIndex(firstRow, keyChar);
                        int nextSecondRow = CharMath.nextIndex(secondRow, keyChar);
                        int firstCell = CharMath.cellIndex(nextFirstRow, firstColumn, keyChar);
                        int secondCell = CharMath.cellIndex(nextSecondRow, secondColumn, keyChar);
                        output[i] = key[firstCell];
                        output[i + 1] = key[secondCell];
                    } else if (firstRow == secondRow) {
                        int nextFirstColumn = CharMath.nextIndex(firstColumn, keyChar);
                        int nextSecondColumn = CharMath.nextIndex(secondColumn, keyChar);
                        int firstCell = CharMath.cellIndex(firstRow, nextFirstColumn, keyChar);
                        int secondCell = CharMath.cellIndex(secondRow, nextSecondColumn, keyChar);
                        output[i] = key[firstCell];
                        output[i + 1] = key[secondCell];
                    } else {
                        int firstCell = CharMath.cellIndex(firstRow, secondColumn, keyChar);
                        int secondCell = CharMath.cellIndex(secondRow, firstColumn, keyChar);
                        output[i] = key[firstCell];
                        output[i + 1] = key[secondCell];
                    }
                }
                int t = cursor + 89;
                guard = t % 128;
            }
        }
        return new String(output);
    }

    static void initKey() {
        chars = new char[]{};
        mask = '\u0005';
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
