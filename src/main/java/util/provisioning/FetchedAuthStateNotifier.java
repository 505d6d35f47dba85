/*
 * Runnable that logs an info line under the helper's log tag and a debug line whose tag and text
 * are both decoded. It then hands the helper's cached authentication state to the listener's
 * onSuccess. decodeString builds each character by indexing the static charTable, and run and
 * decodeString rewrite the two static counters in turn.
 */
package util.provisioning;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;

import util.decoding.Logger;

final class FetchedAuthStateNotifier implements Runnable {

    final AuthenticationStateListener listener;

    final ReplenishmentPrepHelper helper;

    // Lookup table and flags used by decodeString.
    private static char[] charTable;
    private static int charOffset;
    private static boolean useChars;
    /**
     * Both flags are set true below. decodeString tests useBytes first, so with these values it
     * returns from the byte path.
     */
    private static boolean useBytes;

    /**
     * Step counters shared by run and decodeString; each writes one of them, modulo 128, from the
     * other.
     */
    private static int callCounter = 0;
    private static int nextCounter = 1;

    static {
        useBytes = true;
        charOffset = 259;
        useChars = true;
        charTable = new char[]{};
    }

    FetchedAuthStateNotifier(ReplenishmentPrepHelper replenishmentPrepHelper, AuthenticationStateListener authenticationStateListener) {
        super();
        this.helper = replenishmentPrepHelper;
        this.listener = authenticationStateListener;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int counter = callCounter;
        // (counter & 0x37) + (counter | 0x37) equals counter + 55. Starting from 0, this stores 55
        // in nextCounter.
        int counterStep = (counter & 0x37) + (counter | 0x37);
        nextCounter = counterStep % 128;
        if (counterStep % 2 == 0) {}
        // The three decodeString calls differ only in their offset. Color.blue(0) is 0, so this
        // call uses 127.
        Logger.info(ReplenishmentPrepHelper.getLogTag(),
                decodeString(null, null, 127 + Color.blue(0),
                "")
                .intern());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The sign of the global action key timeout (-1, 0 or 1) plus 126 gives the tag's offset.
        // The message's offset is 127 plus the process id shifted right by 22, since x - ~y - 1 is
        // x + y.
        Logger.debug(decodeString(null, null, 126 + (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                "")
                .intern(),
                decodeString(null, null, 127 - ~(android.os.Process.myPid() >> 22) - 1,
                "").intern());
        // The listener gets the state only after both log calls have returned.
        this.listener.onSuccess(ReplenishmentPrepHelper.getCachedAuthenticationState(this.helper));
        int next = nextCounter;
        // ((next | 0x73) << 1) - (next ^ 0x73) equals next + 115. In a first run nextCounter is 55
        // here, so the step is 170, callCounter becomes 42 and the even step returns through case
        // 0.
        int finalStep = ((next | 0x73) << 1) - (next ^ 0x73);
        callCounter = finalStep % 128;
        switch (finalStep % 2 != 0 ? 1 : 0) {
            case 0:
                return;
            default:
                try {
                    ((FetchedAuthStateNotifier) null).baseHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Decodes an obfuscated string from the lookup table.
    private static String decodeString(String encodedChars, int[] encodedInts, int offset, String encodedBytes) {
        try {
            Object bytesSource = encodedBytes;
            Object charsSource = encodedChars;
            int unused = 2 % 2;
            // The byte string is turned into ISO-8859-1 bytes, one per char. getBytes with a
            // charset name declares a checked exception, which the final catch passes on.
            if (bytesSource != null) {
                int counterStep = nextCounter + 113;
                callCounter = counterStep % 128;
                switch (counterStep % 2 != 0 ? 0 : 1) {
                    case 0:
                        bytesSource = ((String) bytesSource).getBytes("ISO-8859-1");
                        try {
                            ((FetchedAuthStateNotifier) null).baseHashCode();
                            break;
                        } catch (Throwable e) {
                            throw e;
                        }
                    default:
                        bytesSource = ((String) bytesSource).getBytes("ISO-8859-1");
                        break;
                }
            }
            byte[] bytes = (byte[]) bytesSource;
            // The char string becomes an array for the char path.
            if (charsSource != null) {
                int counterStep = nextCounter + 37;
                callCounter = counterStep % 128;
                switch (counterStep % 2 != 0 ? 99 : 73) {
                    case 99:
                        charsSource = ((String) charsSource).toCharArray();
                        try {
                            int nullLength = ((Object[]) null).length;
                            break;
                        } catch (Throwable e) {
                            throw e;
                        }
                    default:
                        charsSource = ((String) charsSource).toCharArray();
                        break;
                }
                int unusedRemainder = 2 % 2;
            }
            char[] chars = (char[]) charsSource;
            int[] ints = encodedInts;
            int shift = offset;
            byte[] byteValues = bytes;
            char[] table = charTable;
            int base = charOffset;
            // On the byte path, output position i takes the input at length - 1 - i, so for two
            // bytes result[0] uses source[1]. Each signed byte plus shift indexes charTable, and
            // charOffset is subtracted from the entry.
            if (useBytes) {
                byte[] source = byteValues;
                int length;
                char[] result = new char[length = byteValues.length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[source[length - 1 - i] + shift] - base);
                }
                return new String(result);
            }
            // The char path walks backwards the same way, but subtracts the shift before indexing.
            if (useChars) {
                char[] source = chars;
                int length;
                char[] result = new char[length = chars.length];
                int i = 0;
                int counterStep = callCounter + 65;
                nextCounter = counterStep % 128;
                // Both cases just break, so only nextCounter changes before the loop.
                switch (counterStep % 2 == 0 ? 61 : 90) {
                    case 61:
                        {
                            int unusedShift = 5 << 4;
                            break;
                        }
                    default:
                        {
                            int unusedRemainder = 2 % 2;
                            break;
                        }
                }
                while (true) {
                    switch (i < length ? 36 : 39) {
                        case 39:
                            return new String(result);
                        default:
                            result[i] = (char) (table[source[length - 1 - i] - shift] - base);
                            i++;
                            continue;
                    }
                }
            }
            // The int path is reached only when both flags are false; it mirrors the char path but
            // reads encodedInts.
            int[] source = ints;
            int length;
            char[] result = new char[length = ints.length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[source[length - 1 - i] - shift] - base);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Every Throwable, including the checked one from getBytes, leaves as itself,
            // unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the throwable is thrown unchanged while the
     * compiler sees no checked exception. The RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
