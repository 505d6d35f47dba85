/*
 * Logs two strings produced by decode through Logger.log, then passes the stored GatewayErrorInfo
 * to the adapter's listener via onError. decode maps each source element through the static char
 * table, reading from the end of the source toward the start. The static flags useBytes and useRaw
 * choose which of three sources it reads, and any exception raised while decoding leaves through
 * sneakyThrow unchanged.
 */
package util.callback.dispatch;

import android.view.KeyEvent;
import android.widget.ExpandableListView;

import util.decoding.Logger;

final class NullErrorTask implements Runnable {
    private static char[] table;
    private static int salt;
    private static boolean useRaw;
    private static boolean useBytes;
    private static int counterA = 0;
    private static int counterB = 1;

    static {
        // useBytes is never reassigned, so decode always takes the byte branch, checked first, and
        // its other two branches are not reached.
        useBytes = true;
        salt = 290;
        useRaw = true;
        table = new char[]{};
    }

    // Decodes an obfuscated string through the lookup table, reading the source in reverse
    private static String decode(String raw, int[] indices, int key, String hex) {
        try {
            int padding = 2 % 2;
            byte[] rawBase;
            if (hex != null) {
                int next = counterA + 89;
                counterB = next % 128;
                if (next % 2 == 0) {
                }
                // String.getBytes(String) throws UnsupportedEncodingException for an unknown
                // charset name; the catch below rethrows it as is.
                rawBase = hex.getBytes("");
                padding = 2 % 2;
            }
            else {
                rawBase = null;
            }
            char[] indexChars;
            if (raw != null) {
                indexChars = raw.toCharArray();
            }
            else {
                indexChars = null;
            }
            char[] indices2 = indexChars;
            int[] base = indices;
            int indexKey = key;
            byte[] raw2 = rawBase;
            char[] table = NullErrorTask.table;
            int blade = NullErrorTask.salt;
            if (useBytes) {
                int j;
                char[] data2 = new char[j = raw2.length];
                int index = 0;
                do {
                    if (index < j) {
                        // A negative byte plus key can still form an index, and any index outside
                        // table throws ArrayIndexOutOfBoundsException, which reaches the caller
                        // through the catch.
                        data2[index] = (char) (table[(int) raw2[j - 1 - index] + indexKey] - blade);
                        ++index;
                    }
                    else {
                        return new String(data2);
                    }
                }
                while (true);
            }
            if (useRaw) {
                int length;
                char[] data3 = new char[length = indices2.length];
                int index2 = 0;
                padding = 2 % 2;
                do {
                    if (index2 < length) {
                        data3[index2] = (char) (table[(int) indices2[length - 1 - index2] - indexKey] - blade);
                        index2++;
                        padding = 2 % 2;
                    }
                    else {
                        return new String(data3);
                    }
                }
                while (true);
            }
            {
                int length;
                char[] data4 = new char[length = base.length];
                int index3 = 0;
                do {
                    if (index3 < length) {
                        int next = counterA + 65;
                        counterB = next % 128;
                        if (next % 2 == 0) {
                            data4[index3] = (char) (table[base[length - 0 << index3] + indexKey] % blade);
                            index3 += 92;
                        }
                        else {
                            data4[index3] = (char) (table[base[length - 1 - index3] - indexKey] - blade);
                            index3++;
                        }
                    }
                    else {
                        return new String(data4);
                    }
                }
                while (true);
            }
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing through sneakyThrow lets checked exceptions escape
            // without a throws clause on decode.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final ProductListenerAdapter outer;

    final GatewayErrorInfo info;

    NullErrorTask(ProductListenerAdapter pProductListenerAdapter, GatewayErrorInfo error) {
        outer = pProductListenerAdapter;
        info = error;
    }

    @Override
    public void run() {
        int padding = 2 % 2;
        int next = counterB + 31;
        counterA = next % 128;
        if (next % 2 != 0) {
        }
        int metaState = KeyEvent.normalizeMetaState(0);
        // (0x7f & m) + (0x7f | m) equals 0x7f + m, with m the meta state normalized from 0.
        String tag = decode(null, null, (0x7f & metaState) + (0x7f | metaState), "").intern();
        // ~-g equals g - 1, so this argument reduces to 127 - g, g being the group part of packed
        // position 0.
        String msg = decode(null, null, 127 - ~-ExpandableListView.getPackedPositionGroup(0L) - 1, "").intern();
        Logger.log(tag, msg);
        outer.listener.onError(info);
        int counter = counterB;
        int step = -77;
        // ((c | 77) << 1) - (c ^ 77) equals c + 77.
        int last = ((counter | -step) << 1) - (counter ^ -step);
        counterA = last % 128;
        if (last % 2 != 0) {
        }
    }
}
