/*
 * Runs as a java.util.TimerTask for a BasePaymentService owner. run first cancels the owner's
 * timer and logs, then sends a single zero byte through ComponentClient.instance. An
 * InternalComponentException from that send is logged with its message and not rethrown, while
 * other exceptions propagate. Log text is produced by decode, which rebuilds characters in pairs
 * from charTable using CharGrid lookups keyed by seedChar. The static cursor and nextCursor
 * counters are shared with decode and updated on each call.
 */
package util.channel;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.TimerTask;

import util.sdk.core.component.ComponentClient;
import util.decoding.Logger;
import util.sdk.text.grid.CharGrid;

final class ResetTimerTask extends TimerTask {
    // Counters that drive the opaque branch conditions
    private static int cursor = 0;
    private static int nextCursor = 1;
    final BasePaymentService owner;
    /**
     * Passed as the key to every CharGrid call in decode.
     */
    private static char seedChar = 5;

    /**
     * Output characters for unequal pairs are taken from here, at the indices CharGrid.indexAt
     * returns.
     */
    private static char[] charTable = new char[]{};

    ResetTimerTask(BasePaymentService basePaymentService) {
        owner = basePaymentService;
    }

    @Override
    public void run() {
        int zero = 2 % 2;
        // Subtracting ~83 (which is -84) and then 1 adds 83.
        int step = nextCursor - ~83 - 1;
        cursor = step % 128;
        if (step % 2 != 0) {}
        // Called first, so the owner's timer is cancelled even if the send below fails.
        owner.cancelTimer();
        String tag = BasePaymentService.TAG;
        int defaultSize = -View.getDefaultSize(0, 0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The mask argument (0x35 & d) + (0x35 | d) equals 0x35 + d. The length is 60 plus the
        // sign of a fraction, so both follow the Android return values.
        Logger.debug(tag,
                decode("",
                (byte) ((0x35 & defaultSize) + (0x35 | defaultSize)),
                60 + (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern());
        try {
            // Only InternalComponentException is caught. Any other exception from send escapes
            // run, and an uncaught exception in a TimerTask ends the Timer's thread.
            ComponentClient.instance.send(new byte[]{0});
        } catch (InternalComponentException e) {
            String errorTag = BasePaymentService.TAG;
            StringBuilder builder = new StringBuilder();
            int delayShift = ViewConfiguration.getScrollDefaultDelay() >> 16;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int frictionSign = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            // Logs the decoded prefix followed by the exception message, then continues to the
            // counter update.
            Logger.debug(errorTag,
                    builder.append(decode("",
                    (byte) ((0x20 ^ -delayShift) + ((0x20 & -delayShift) << 1)), ((0x15 | -frictionSign) << 1) - (0x15 ^ -frictionSign)).intern())
                    .append(e.getMessage()).toString());
        }
        int current = nextCursor;
        int offset = -11;
        // -offset is 11, and ((x | 11) << 1) - (x ^ 11) is x + 11.
        int next = ((current | -offset) << 1) - (current ^ -offset);
        cursor = next % 128;
        if (next % 2 != 0) {}
    }

    // Decodes an obfuscated string by character pairs over the grid in charTable
    private static String decode(String encoded, byte mask, int length) {
        // A non-null string is converted to a char array before decoding.
        Object value = encoded;
        int zero = 2 % 2;
        switch (value != null ? 84 : 95) {
            case 84:
                {
                    int step = nextCursor + 39;
                    cursor = step % 128;
                    switch (step % 2 != 0 ? 1 : 0) {
                        case 1:
                            value = ((String) value).toCharArray();
                            try {
                                ((ResetTimerTask) null).superHashCode();
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            value = ((String) value).toCharArray();
                            break;
                    }
                    break;
                }
            default:
                break;
        }
        char[] chars = (char[]) value;
        byte shiftMask = mask;
        // length sets the output size independently of the input, so source must hold at least
        // that many characters.
        int count = length;
        char[] table = charTable;
        int remaining = count;
        char key = seedChar;
        byte delta = shiftMask;
        char[] source = chars;
        char[] output = new char[remaining];
        // For an odd length, the last character is decoded alone by subtracting mask, which leaves
        // an even count for the pair loop. For example, length 5 decodes index 4 first, then pairs
        // 0-1 and 2-3.
        switch (remaining % 2 != 0 ? 78 : 49) {
            case 49:
                break;
            default:
                {
                    remaining--;
                    output[remaining] = (char) (source[remaining] - delta);
                    int filler = 2 % 2;
                    break;
                }
        }
        // With fewer than two characters left, there is no pair to process.
        if (remaining > 1) {
            int step = nextCursor + 63;
            cursor = step % 128;
            if (step % 2 != 0) {}
            for (int pos = 0; pos < remaining; pos += 2) {
                int loopStep = cursor + 69;
                nextCursor = loopStep % 128;
                if (loopStep % 2 == 0) {}
                char first = source[pos];
                char second = source[pos + 1];
                // Equal characters in a pair are each just reduced by mask and skip the grid.
                if (first == second) {
                    output[pos] = (char) (first - delta);
                    output[pos + 1] = (char) (second - delta);
                } else {
                    int firstColumn = CharGrid.column(first, key);
                    int firstRow = CharGrid.row(first, key);
                    int secondColumn = CharGrid.column(second, key);
                    int secondRow = CharGrid.row(second, key);
                    // Same row: each column is advanced through CharGrid.next while the rows are
                    // kept.
                    switch (firstRow == secondRow ? 57 : 82) {
                        case 57:
                            {
                                int branch = cursor + 83;
                                nextCursor = branch % 128;
                                if (branch % 2 == 0) {}
                                int firstShifted = CharGrid.next(firstColumn, key);
                                int secondShifted = CharGrid.next(secondColumn, key);
                                int firstIndex = CharGrid.indexAt(firstShifted, firstRow, key);
                                int secondIndex = CharGrid.indexAt(secondShifted, secondRow, key);
                                output[pos] = table[firstIndex];
                                output[pos + 1] = table[secondIndex];
                                break;
                            }
                        default:
                            {
                                // Same column: each row is advanced through CharGrid.next while
                                // the columns are kept.
                                if (firstColumn == secondColumn) {
                                    int branch = cursor + 111;
                                    nextCursor = branch % 128;
                                    if (branch % 2 == 0) {}
                                    int firstShifted = CharGrid.next(firstRow, key);
                                    int secondShifted = CharGrid.next(secondRow, key);
                                    int firstIndex = CharGrid.indexAt(firstColumn, firstShifted, key);
                                    int secondIndex = CharGrid.indexAt(secondColumn, secondShifted, key);
                                    output[pos] = table[firstIndex];
                                    output[pos + 1] = table[secondIndex];
                                    int filler = 2 % 2;
                                    break;
                                }
                                // Different row and column: the two characters swap columns and
                                // keep their own rows.
                                int firstIndex = CharGrid.indexAt(firstColumn, secondRow, key);
                                int secondIndex = CharGrid.indexAt(secondColumn, firstRow, key);
                                output[pos] = table[firstIndex];
                                output[pos + 1] = table[secondIndex];
                                break;
                            }
                    }
                }
            }
        }
        // Every slot has been filled, either by the odd-length tail or by a pair.
        return new String(output);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
