/*
 * Turns index data into strings by looking each index up in charTable and subtracting tableOffset,
 * and uses that to log an error when no application context is available. initTables runs from the
 * static block and fixes the mode flags and the table before any decode. reverseOrder is only ever
 * set true, so decodeString always takes its byte path. describeContext steps the stateSlot and
 * stateCounter counters mod 128, then logs an error and returns null when the application context
 * is missing.
 */
package util.decoding;

import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.sdkconfig.AndroidContextResolver;

import java.nio.charset.StandardCharsets;

public class StringTables {
    private static int stateSlot = 0, stateCounter;

    static {
        stateCounter = 1;
        initTables();
        int next = (stateSlot & 5) + (stateSlot | 5);
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
    }

    private static final String TAG = StringTables.class.getName();
    /**
     * These four fields have no initializers and come after the static block, so the values
     * initTables writes during class initialization are kept.
     */
    private static boolean reverseOrder;
    private static int tableOffset;
    private static boolean useCharTable;
    private static char[] charTable;

    // Maps each index, read back to front, through charTable and subtracts tableOffset.
    private static String decodeString(String text, int[] indexArray, int indexOffset, String byteText) {
        int entry = stateCounter + 51;
        stateSlot = entry % 128;

        byte[] bytes = null;
        if (byteText != null) {
            int step = stateSlot + 69;
            stateCounter = step % 128;
            bytes = byteText.getBytes(StandardCharsets.ISO_8859_1);
        }
        char[] chars = text != null ? text.toCharArray() : null;
        int[] indexes = indexArray;
        int offset = indexOffset;
        byte[] bytes2 = bytes;
        char[] chars2 = chars;
        char[] table = charTable;
        int tableOff = tableOffset;
        // The byte path reads the bytes back to front and adds indexOffset before the lookup,
        // while the other two paths subtract it; with bytes {a, b} the output is table[b + offset]
        // - 16 followed by table[a + offset] - 16.
        if (reverseOrder) {
            byte[] bytes3 = bytes2;
            char[] data = new char[bytes2.length];
            int n = data.length, i = 0;
            while (i < n) {
                data[i] = (char) (table[bytes3[n - 1 - i] + offset] - tableOff);
                i++;
            }

            return new String(data);
        }

        // useCharTable selects the char path (case 2); a false value falls through to the
        // int-array path.
        switch (useCharTable ? 2 : 57) {
            case 2: {
                int step = stateSlot + 15;
                stateCounter = step % 128;

                char[] chars3 = chars2;
                char[] data = new char[chars2.length];
                for (int i = 0, n = data.length; i < n; i++) {
                    data[i] = (char) (table[chars3[n - 1 - i] - offset] - tableOff);
                }

                return new String(data);
            }

            default: {
                int[] indexes2 = indexes;
                char[] data = new char[indexes.length];
                for (int i = 0, n = data.length; i < n; i++) {
                    data[i] = (char) (table[indexes2[n - 1 - i] - offset] - tableOff);
                }

                return new String(data);
            }
        }
    }

    static void initTables() {
        reverseOrder = true;
        tableOffset = 16;
        useCharTable = true;
        charTable = new char[]{};
    }

    public static String describeContext() {
        int entry = ((stateCounter | 0x55) << 1) - (stateCounter ^ 0x55);
        stateSlot = entry % 128;

        if (AndroidContextResolver.getApplicationContext() == null) {
            int step = stateSlot + 97;
            stateCounter = step % 128;
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            // 126 - ~-(-s) - 1 reduces to 126 + s, with s the sign of getZoomControlsTimeout, so a
            // positive timeout gives indexOffset 127.
            Logger.error(TAG, decodeString(null, null, 126 - ~-(-(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)) - 1, "").intern());
            int exit = stateSlot - ~-(-3) - 1;
            stateCounter = exit % 128;
            return null;
        }

        // stateCounter - ~-(-69) - 1 reduces to stateCounter + 69.
        int step = stateCounter - ~-(-69) - 1;
        stateSlot = step % 128;
        if (step % 2 != 0) {
            int trap = ((Object[]) null).length;
        }

        return null;
    }
}
