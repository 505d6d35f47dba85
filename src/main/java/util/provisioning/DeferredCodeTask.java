/*
 * Logs a tag and a message, then calls onCodeRequired on the factory's listener, passing the
 * factory's deferred code. Both strings come from decode, which works through the source two
 * characters at a time. A pair of equal characters is shifted down by offset. Other pairs are
 * found by row and column through CharMath and replaced from the alphabet table using same-row,
 * same-column or crossed-corner rules. The static counters opCounter and opState are shared by run
 * and decode and rewritten modulo 128 as the work goes on.
 */
package util.provisioning;

import android.text.TextUtils;
import android.util.TypedValue;

import util.decoding.Logger;
import util.cipher.CharMath;

/*
    The DeferredCodeTask informs the listener that a code is required, passing the deferred code.
 */
final class DeferredCodeTask implements Runnable {

    private static int opCounter = 0;
    private static int opState = 1;

    /**
     * Lookup table for decode. Every index returned by CharMath.indexAt must fall inside it.
     */
    private static char[] alphabet = new char[]{};
    /**
     * Passed as the key to every CharMath call in decode.
     */
    private static char padChar = 5;

    /**
     * Set once by the constructor. run reads the listener and the deferred code through the
     * factory's static accessors.
     */
    final EnrollingServiceFactory factory;

    /**
     * Creates the task for the given factory.
     *
     * @param factory - factory whose listener is notified.
     */
    DeferredCodeTask(final EnrollingServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public void run() {
        int num0 = 2 % 2;
        int num1 = opState;
        // (a & b) + (a | b) equals a + b, so num2 is opState + 0x65.
        int num2 = (num1 & 0x65) + (num1 | 0x65);
        opCounter = num2 % 128;
        if (num2 % 2 != 0) {}
        // The tag's offset byte works out to 0x17 plus the raw lastIndexOf result, and its length
        // works out to 0x18 plus the getOffsetAfter result. Both use the same addition identities.
        int lastIndex = -TextUtils.lastIndexOf("", '0', 0, 0);
        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        String tag = decode("",
                (byte) ((0x17 ^ -lastIndex) + ((0x17 & -lastIndex) << 1)), (0x18 & offsetAfter) + (0x18 | offsetAfter)).intern();
        // -(-x) is x and ~x is -x - 1, so offset is 13 plus the indexOf result, cast to byte.
        byte offset = (byte) (13 - ~-(-TextUtils.indexOf("", '0')) - 1);
        float complexToFloat = TypedValue.complexToFloat(0);
        // The sign of complexToFloat(0) is reduced to 1, 0 or -1. The message length below is then
        // 0xe - sign.
        int sign = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
        Logger.log(tag, decode("", offset,
                (0xe ^ -sign) + ((0xe & -sign) << 1)).intern());

        //Notify the listener that a code is required, passing the deferred code.
        EnrollingServiceFactory.accessListener(factory).onCodeRequired(EnrollingServiceFactory.accessDeferredCode(factory));
        int num5 = opState;
        // num6 is opState + 0x61. With opState 1 it is 98, which is even, so run returns through
        // case 0.
        int num6 = (num5 & 0x61) + (num5 | 0x61);
        opCounter = num6 % 128;
        switch (num6 % 2 != 0 ? 1 : 0) {
            case 0:
                return;
            default:
                try {
                    ((DeferredCodeTask) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Builds a string by mapping pairs of characters through the alphabet grid.
    private static String decode(String source, byte offset, int length) {
        Object o = source;
        int num0 = 2 % 2;
        // A non-null source is turned into its characters on either inner path.
        switch (o != null ? 62 : 91) {
            case 91:
                break;
            default:
                {
                    int num1 = opState + 101;
                    opCounter = num1 % 128;
                    if (num1 % 2 != 0) {
                        o = ((String) o).toCharArray();
                        try {
                            ((DeferredCodeTask) null).superHashCode();
                            break;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    o = ((String) o).toCharArray();
                    break;
                }
        }
        char[] chars = (char[]) o;
        char[] table = alphabet;
        // The output length comes from length, not from the source. The source must therefore hold
        // at least length characters, or the reads below go out of bounds.
        int count = length;
        char key = padChar;
        char[] result = new char[count];
        // An odd length gets its last slot filled with the character minus offset, and count drops
        // by one so the pair loop stays in range. For length 5, slot 4 is written here and the
        // pairs are 0–1 and 2–3.
        if (count % 2 != 0) {
            count--;
            result[count] = (char) (chars[count] - offset);
        }
        switch (count > 1 ? 1 : 0) {
            case 1:
                {
                    int index = 0;
                    while (index < count) {
                        int num2 = opCounter + 105;
                        opState = num2 % 128;
                        if (num2 % 2 == 0) {}
                        char first = chars[index];
                        char second = chars[index + 1];
                        // Equal characters skip the table and are each shifted down by offset.
                        if (first == second) {
                            result[index] = (char) (first - offset);
                            result[index + 1] = (char) (second - offset);
                            int num3 = 2 % 2;
                        } else {
                            int firstColumn = CharMath.columnOf(first, key);
                            int firstRow = CharMath.rowOf(first, key);
                            int secondColumn = CharMath.columnOf(second, key);
                            int secondRow = CharMath.rowOf(second, key);
                            // When both characters share a row, each column is advanced by
                            // CharMath.next and the row is kept.
                            if (firstRow == secondRow) {
                                int nextFirstColumn = CharMath.next(firstColumn, key);
                                int nextSecondColumn = CharMath.next(secondColumn, key);
                                int firstIndex = CharMath.indexAt(nextFirstColumn, firstRow, key);
                                int secondIndex = CharMath.indexAt(nextSecondColumn, secondRow, key);
                                result[index] = table[firstIndex];
                                result[index + 1] = table[secondIndex];
                            } else if (firstColumn == secondColumn) {
                                int num3 = opCounter + 5;
                                opState = num3 % 128;
                                if (num3 % 2 == 0) {}
                                int nextFirstRow = CharMath.next(firstRow, key);
                                int nextSecondRow = CharMath.next(secondRow, key);
                                int firstIndex = CharMath.indexAt(firstColumn, nextFirstRow, key);
                                int secondIndex = CharMath.indexAt(secondColumn, nextSecondRow, key);
                                result[index] = table[firstIndex];
                                result[index + 1] = table[secondIndex];
                            } else {
                                int firstIndex = CharMath.indexAt(firstColumn, secondRow, key);
                                int secondIndex = CharMath.indexAt(secondColumn, firstRow, key);
                                result[index] = table[firstIndex];
                                result[index + 1] = table[secondIndex];
                                int num3 = 2 % 2;
                            }
                        }
                        // Stepping by two over an even count keeps index + 1 inside the array.
                        index += 2;
                        int num4 = opCounter + 51;
                        opState = num4 % 128;
                        if (num4 % 2 == 0) {}
                        int num5 = 2 % 2;
                    }
                    break;
                }
            default:
                break;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
