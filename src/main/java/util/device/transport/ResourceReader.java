/*
 * Reads the primary and secondary byte arrays from Resolvable.element and logs before and after
 * each read. readPrimary treats a null or empty result as failure and throws, while readSecondary
 * only logs it. All log and exception texts are built at run time by decode from the static char
 * table.
 */
package util.device.transport;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.collections.MethodMarker;
import util.decoding.Logger;
import util.lookup.Resolvable;

public class ResourceReader implements ReadableSource {

    private static String TAG = ResourceReader.class.getSimpleName();

    static {
        // decode reads the table, so it must be filled when the class loads, before any read
        // method builds a message.
        initTable();
    }

    public ResourceReader() {
        // Nothing to do
    }

    @Override
    @MethodMarker
    public byte[] readPrimary() throws InternalComponentException {
        byte[] bytes;
        Logger.debug(TAG, decode(new int[]{}, true, "").intern());
        bytes = Resolvable.element.primary();
        // Null and empty are both failures, so a normal return from readPrimary always carries at
        // least one byte.
        if (bytes == null || bytes.length == 0) {
            Logger.error(TAG, decode(new int[]{}, true, "").intern());
            throw new InternalComponentException(decode(new int[]{}, false, "").intern());
        }

        Logger.debug(TAG, decode(new int[]{}, true, "").intern());
        return bytes;
    }

    @Override
    public byte[] readSecondary() throws InternalComponentException {
        byte[] bytes;
        Logger.debug(TAG, decode(new int[]{}, true, "").intern());
        bytes = Resolvable.element.secondary();
        if (bytes == null || bytes.length == 0) {
            // Only logged; the (possibly null or empty) value is still returned
            Logger.error(TAG, decode(new int[]{}, false, "").intern());
        }

        Logger.debug(TAG, decode(new int[]{}, true, "").intern());
        return bytes;
    }

    private static String decode(int[] config, boolean flag, String data) {
        try {
            // Turns the text into bytes and delegates; any exception, including checked ones, is
            // passed through rethrow so this method declares none.
            byte[] bytes = data != null ? data.getBytes("") : null;
            return decode(config, flag, bytes);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void initTable() {table = new char[]{};}
    private static char[] table;

    // Takes a slice of the char table, then optionally unpacks bits, rotates, reverses and shifts it.
    private static String decode(int[] config, boolean flag, byte[] data) {

        char[] tb = table;
        // config holds four values: start index into table, slice length, amount subtracted from
        // each char, and rotation count.
        int offset = config[0];
        int size = config[1];
        int limit = config[2];
        int skip = config[3];
        char[] implicitBytes = new char[size];
        System.arraycopy(tb, offset, implicitBytes, 0, size);

        if (data != null) {
            char next = 0;
            char[] decoded = new char[implicitBytes.length];
            for (int i=0; i<size; i++) {
                // Each output char is twice the table char, plus the data bit, minus the previous
                // output char; table char 5, bit 1 and previous 3 give 11 - 3 = 8.
                if ((int)data[i] == 1) {
                    decoded[i] = (char) (((implicitBytes[i]<<1)+1)-next);
                } else {
                    decoded[i] = (char) ((implicitBytes[i]<<1)-next);
                }
                next = decoded[i];
            }
            implicitBytes = decoded;
        }

        if (skip > 0) {
            char[] wrap = new char[size];
            System.arraycopy(implicitBytes, 0, wrap, 0, size);
            // Rotates left by skip: with size 5 and skip 2, abcde becomes cdeab.
            System.arraycopy(wrap, 0, implicitBytes, size-skip, skip);
            System.arraycopy(wrap, skip, implicitBytes, 0, size-skip);
        }

        if (flag) {
            char[] wrap = new char[size];
            for(int i=0; i<size; i++) {
                wrap[i] = implicitBytes[(size-i)-1];
            }
            implicitBytes = wrap;
        }

        if (limit > 0) {
            for (int i=0; i<size; i++) {
                // Char subtraction wraps modulo 65536 instead of going negative.
                implicitBytes[i] -= limit;
            }
        }

        return(new String(implicitBytes));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
