/*
 * Reports a gateway error on whatever thread runs this Runnable: run builds a log tag and message
 * with decode, writes them through Logger, then hands the stored GatewayErrorInfo to the
 * CallbackDispatcher's listener. decode reads a byte, char or int source back to front and maps
 * each element through charTable, shifted by an offset and reduced by charShift. The two static
 * counters are shared by run and decode and are stepped around each call. Logging comes before the
 * callback, so an exception from decode means the listener is not called.
 */
package util.callback.dispatch;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.decoding.Logger;

final class CardErrorTask implements Runnable {
    final CallbackDispatcher outer;
    final GatewayErrorInfo error;
    /**
     * Indexed by each source element plus or minus the offset. An index outside its bounds throws
     * ArrayIndexOutOfBoundsException, which decode rethrows unchanged.
     */
    private static char[] charTable;
    private static int charShift;
    private static boolean readChars;
    private static boolean readBytes;
    // Counters advanced on every call; their values never change the result.
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    static {
        // readBytes is private and only ever assigned true here, so decode always takes its byte
        // branch and never reaches the char or index branches.
        readBytes = true;
        charShift = 22;
        readChars = true;
        charTable = new char[]{};
    }

    CardErrorTask(CallbackDispatcher callbackDispatcher, GatewayErrorInfo gatewayErrorInfo) {
        this.outer = callbackDispatcher;
        this.error = gatewayErrorInfo;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int counter = secondaryCounter;
        int delta = -25;
        // (a & b) + (a | b) equals a + b, so next is secondaryCounter + 25. From the start value 1
        // that gives 26, and primaryCounter becomes 26.
        int next = (counter & -delta) + (counter | -delta);
        primaryCounter = next % 128;
        if (next % 2 != 0) {}
        // Any timeout below 65536 ms shifts to 0. Since ((a | b) << 1) - (a ^ b) also equals a +
        // b, the tag offset is 127 - timeoutShift, which is 127 for a 500 ms timeout.
        int timeoutShift = ViewConfiguration.getLongPressTimeout() >> 16;
        String tag = decode(null, null, ((0x7f | -timeoutShift) << 1) - (0x7f ^ -timeoutShift),
                "")
                .intern();
        // The caps mode is negated here and negated again below, so the message offset works out
        // to 127 plus the caps mode.
        int capsShift = -TextUtils.getCapsMode("", 0, 0);
        Logger.log(tag,
                decode(null, null, (0x7f & -capsShift) + (0x7f | -capsShift), "").intern());
        // The listener gets the same error object captured at construction, and only after both
        // decode calls and the log write return normally.
        this.outer.listener.onError(this.error);
        int after = primaryCounter;
        int afterDelta = -81;
        int afterNext = ((after | -afterDelta) << 1) - (after ^ -afterDelta);
        secondaryCounter = afterNext % 128;
        if (afterNext % 2 == 0) {}
    }

    // Maps reversed bytes, chars or indices through charTable.
    private static String decode(String charSource, int[] indexSource, int offset, String byteSource) {
        // Only one of the three sources is used, chosen by readBytes and readChars. The others may
        // be null, because each conversion is skipped when its argument is null.
        try {
            Object bytesValue = byteSource;
            Object charsValue = charSource;
            int unused = 2 % 2;
            if (bytesValue != null) {
                bytesValue = ((String) bytesValue).getBytes("");
            }
            byte[] bytes = (byte[]) bytesValue;
            if (charsValue != null) {
                int step = primaryCounter + 105;
                secondaryCounter = step % 128;
                switch (step % 2 == 0 ? 0 : 1) {
                    case 1:
                        charsValue = ((String) charsValue).toCharArray();
                        break;
                    default:
                        charsValue = ((String) charsValue).toCharArray();
                        try {
                            int length = ((Object[]) null).length;
                            break;
                        } catch (Throwable e) {
                            throw e;
                        }
                }
            }
            char[] chars = (char[]) charsValue;
            int[] indices = indexSource;
            int shift = offset;
            byte[] byteData = bytes;
            char[] table = charTable;
            int subtract = charShift;
            switch (readBytes ? 79 : 40) {
                case 79:
                    {
                        int step = primaryCounter + 3;
                        secondaryCounter = step % 128;
                        if (step % 2 == 0) {}
                        byte[] source = byteData;
                        int length;
                        char[] result = new char[length = byteData.length];
                        int ignored = 2 % 2;
                        for (int index = 0; index < length; index++) {
                            // Reads back to front: with length 3, result[0] comes from source[2]
                            // and result[2] from source[0]. Java bytes are signed, so a byte of
                            // 0xC8 contributes -56 before the offset is added.
                            result[index] = (char) (table[source[length - 1 - index] + shift] - subtract);
                        }
                        return new String(result);
                    }
                default:
                    switch (readChars ? 5 : 89) {
                        case 5:
                            {
                                int step = primaryCounter + 41;
                                secondaryCounter = step % 128;
                                if (step % 2 == 0) {}
                                char[] source = chars;
                                int length;
                                char[] result = new char[length = chars.length];
                                int index = 0;
                                int step2 = secondaryCounter + 29;
                                primaryCounter = step2 % 128;
                                switch (step2 % 2 != 0 ? 1 : 0) {
                                    case 0:
                                        {
                                            int ignored = 2 % 2;
                                            break;
                                        }
                                    default:
                                        {
                                            int ignored = 5 * 5;
                                            break;
                                        }
                                }
                                while (true) {
                                    switch (index < length ? 31 : 87) {
                                        case 31:
                                            {
                                                int step3 = secondaryCounter + 75;
                                                primaryCounter = step3 % 128;
                                                if (step3 % 2 != 0) {}
                                                // Unlike the byte branch, the char and index
                                                // branches subtract the offset from each source
                                                // element instead of adding it.
                                                result[index] = (char) (table[source[length - 1 - index] - shift] - subtract);
                                                index++;
                                                continue;
                                            }
                                        default:
                                            return new String(result);
                                    }
                                }
                            }
                        default:
                            {
                                int[] source = indices;
                                int length;
                                char[] result = new char[length = indices.length];
                                for (int index = 0; index < length; index++) {
                                    result[index] = (char) (table[source[length - 1 - index] - shift] - subtract);
                                }
                                return new String(result);
                            }
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, including the checked exception from the charset
            // lookup, even though decode declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to the erased type parameter is unchecked, so any Throwable leaves as it is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...), so the compiler
     * sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
