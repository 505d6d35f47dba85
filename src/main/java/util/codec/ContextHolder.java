/*
 * Keeps one lazily created shared holder for the application Context and uses it to run work on
 * the main thread. Callers get the holder through getInstance. They must call init with a non-null
 * Context before getContext, or before runOnMainThread is called off the main thread. init keeps
 * the application context rather than the one passed in. A private table-driven routine builds the
 * init error message from encoded text. Every public method also updates the static counters
 * switchSeed and switchSlot as it runs.
 */
package util.codec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class ContextHolder {

    /**
     * Created on the first getInstance call; because getInstance is static synchronized,
     * concurrent first calls share one object.
     */
    private static ContextHolder instance;
    /**
     * Lookup table read by decodeString; each entry it reads is reduced by charOffset to give one
     * output char.
     */
    private static char[] alphabet;
    private static int charOffset;
    private static boolean fromChars;
    /**
     * Checked before fromChars, so while it is set decodeString reads only byteSource and ignores
     * the other inputs.
     */
    private static boolean fromBytes;
    private static int switchSeed = 0;
    private static int switchSlot = 1;
    /**
     * Set by init and null until then; runOnMainThread off the main thread reads it to find the
     * main Looper.
     */
    private Context context;

    static {
        fromBytes = true;
        charOffset = 204;
        fromChars = true;
        alphabet = new char[]{};
    }

    private ContextHolder() {
    }

    public static synchronized ContextHolder getInstance() {
        int i = 2 % 2;
        int counter = switchSlot + 17;
        switchSeed = counter % 128;
        if (counter % 2 != 0) {
            int unusedQuotient = 82 / 0;
        }
        if (instance == null) {
            instance = new ContextHolder();
        }
        ContextHolder result = instance;
        int endCounter = switchSlot + 43;
        switchSeed = endCounter % 128;
        if (endCounter % 2 != 0) {
            ((ContextHolder) null).superHashCode();
        }
        return result;
    }

    public synchronized void init(Context context) throws IllegalArgumentException {
        int i = 2 % 2;
        int counter = switchSeed + 43;
        switchSlot = counter % 128;
        if (counter % 2 == 0) {
            int unusedLength = ((Object[]) null).length;
        }
        // A null Context is rejected with IllegalArgumentException, and the context field is left
        // as it was.
        if (null == context) {
            int trimmed = -TextUtils.getTrimmedLength("");
            throw new IllegalArgumentException(decodeString(null, null, 0x7f + trimmed, "").intern());
        }
        // Keeps the process-long application context rather than a shorter-lived one such as an
        // Activity that was passed in.
        this.context = context.getApplicationContext();
        int endCounter = switchSlot + 103;
        switchSeed = endCounter % 128;
    }

    /**
     * Not synchronized, unlike init, so a thread gets no memory-visibility guarantee here for a
     * context set by init on another thread.
     */
    public Context getContext() {
        int i = 2 % 2;
        int counter = switchSlot + 35;
        switchSeed = counter % 128;
        Context result = this.context;
        int endCounter = switchSeed + 101;
        switchSlot = endCounter % 128;
        return result;
    }

    public synchronized void runOnMainThread(Runnable runnable) {
        int i = 2 % 2;
        int counter = switchSlot + 73;
        switchSeed = counter % 128;
        // On a thread with no Looper, myLooper returns null, so the check is false and the
        // runnable is posted.
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (counter % 2 != 0) {
            int unusedLength = ((Object[]) null).length;
        }
        if (onMainThread) {
            // Runs synchronously on the caller's thread while the lock on this holder is still
            // held.
            runnable.run();
            int runCounter = switchSeed + 93;
            switchSlot = runCounter % 128;
        } else {
            // Posts without waiting; the runnable runs later on the main thread, outside this
            // lock.
            new Handler(this.context.getMainLooper()).post(runnable);
            int postCounter = switchSeed + 37;
            switchSlot = postCounter % 128;
        }
        int endCounter = switchSeed + 69;
        switchSlot = endCounter % 128;
        if (endCounter % 2 == 0) {
            int unusedLength = ((Object[]) null).length;
        }
    }

    /**
     * Reads the selected input back to front, looks each value up in alphabet, and subtracts
     * charOffset. Bytes add offset to form the index, while chars and codes subtract it. For an
     * input of length 3, out[0] comes from input[2] and out[2] from input[0].
     */
    private static String decodeString(String charSource, int[] codes, int offset, String byteSource) {
        try {
            int i = 2 % 2;
            int counter = switchSlot + 43;
            switchSeed = counter % 128;
            if (counter % 2 != 0) {
                int unusedQuotient = 14 / 0;
            }
            byte[] bytes = null;
            if (byteSource != null) {
                // ISO-8859-1 maps each char 0-255 to one byte, so bytes.length equals the string
                // length. Java bytes are signed, so values above 127 become negative before offset
                // is added.
                bytes = byteSource.getBytes("ISO-8859-1");
            }
            char[] chars = null;
            if (charSource != null) {
                chars = charSource.toCharArray();
            }
            char[] table = alphabet;
            int shift = charOffset;
            // The flags are checked in this order, so codes is read only when both are false, and
            // the inputs not chosen may be null.
            if (fromBytes) {
                int bytesCounter = switchSlot + 5;
                switchSeed = bytesCounter % 128;
                int length = bytes.length;
                char[] out = new char[length];
                for (int index = 0; index < length; index++) {
                    out[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(out);
            }
            if (fromChars) {
                int charsCounter = switchSlot + 37;
                switchSeed = charsCounter % 128;
                int length = chars.length;
                char[] out = new char[length];
                for (int index = 0; index < length; index++) {
                    out[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            for (int index = 0; index < length; index++) {
                out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(out);
        } catch (Throwable thrown) {
            // Any failure, such as a table index out of range, reaches the caller unchanged and
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the compiler lets a checked throwable leave
        // without a throws clause.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
