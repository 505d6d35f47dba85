/*
 * Runnable that logs one entry and then hands the stored value and byte array to the adapter's
 * listener through onCPSActivationCodeAcquired. The log tag and message come from decodeStrings.
 * It combines three char arrays with a per-position key stream mixed by ArrayMixer and the static
 * key values. run and decodeStrings both update the shared static counters stateIndex and
 * nextStateIndex, each time storing a sum modulo 128.
 */
package util.callback.dispatch;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.core.crypto.chars.ArrayMixer;
import util.decoding.Logger;

/*
 * Logs and reports the acquired CPS activation code to the listener.
 */
final class CpsActivationTask
    implements Runnable {
    final EnrollmentListenerAdapter adapter;
    final String value;
    /**
     * Byte array passed to the listener unchanged, alongside value.
     */
    final byte[] data;

    private static long keyLong;
    private static int keyInt;
    private static char keyChar;
    private static int stateIndex = 0;

    private static int nextStateIndex = 1;

    CpsActivationTask(EnrollmentListenerAdapter adapter, String value, byte[] data) {
        this.adapter = adapter;
        this.value = value;
        this.data = data;
    }

    @Override
    public void run() {
        int ignored = 2 % 2;
        int current = stateIndex;
        int step = -95;
        // Equals current + 95, using the XOR/AND form of addition; with current 0 that gives 95.
        int next = (current ^ -step) + ((current & -step) << 1);
        nextStateIndex = next % 128;
        if (next % 2 == 0) {}
        String currentClass = decodeStrings("", "", ViewConfiguration.getKeyRepeatTimeout() >> 16, (char) (ViewConfiguration.getScrollBarSize() >> 8), "").intern();
        int trimmedLength = -TextUtils.getTrimmedLength("");
        int flingVelocity = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
        // Shift reduces to 0xe23abd5b plus the trimmed length of the empty string. The key reduces
        // to 0x63ad plus the fling velocity shifted right by 16. Both follow from (a | b) * 2 - (a
        // ^ b) = a + b.
        Logger.write(currentClass, decodeStrings("", "", ((0xe23abd5b | -trimmedLength) << 1) - (0xe23abd5b ^ -trimmedLength), (char) (((0x63ad | -flingVelocity) << 1) - (0x63ad ^ -flingVelocity)), "").intern());
        adapter.listener.onCPSActivationCodeAcquired(value, data);
        // stateIndex - ~59 - 1 simplifies to stateIndex + 59, since ~59 is -60.
        int after = stateIndex - ~-(-59) - 1;
        nextStateIndex = after % 128;
        switch (after % 2 == 0 ? 29 : 14) {
            case 29:
                try {
                    ((CpsActivationTask) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    /*
     * Decodes {@code currentClass} with a rolling key built from the other two inputs.
     */
    private static String decodeStrings(String currentClass, String currentPackage, int shift, char key, String cFlags) {
        int ignored = 2 % 2;
        // cFlags supplies the second key array and currentPackage the first; currentClass is the
        // text being decoded.
        char[] toMatchStart = null;
        if (cFlags != null) {
            int counter = stateIndex + 63;
            nextStateIndex = counter % 128;
            toMatchStart = cFlags.toCharArray();
            if (counter % 2 == 0) {
                try {
                    ((CpsActivationTask) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] toMatch = currentPackage != null ? currentPackage.toCharArray() : null;
        char[] str = null;
        if (currentClass != null) {
            int counter = stateIndex + 67;
            nextStateIndex = counter % 128;
            if (counter % 2 == 0) {}
            str = currentClass.toCharArray();
        }
        // These working copies get the key and shift tweaks and are passed to ArrayMixer at every
        // position. The loop indexes up to element 3 of the first and element 2 of the second, so
        // they need at least four and three chars.
        char[] cCapsLock = toMatch.clone();
        char[] cScrollLock = toMatchStart.clone();
        cCapsLock[0] ^= key;
        cScrollLock[2] += (char) shift;
        char[] returnedChars = new char[str.length];
        int storageCharacter = 0;
        int counter = nextStateIndex + 75;
        stateIndex = counter % 128;
        if (counter % 2 != 0) {
            int padding = 2 - 5;
        } else {
            int padding = 2 % 2;
        }
        while (storageCharacter < returnedChars.length) {
            ArrayMixer.swapByteArray(cCapsLock, cScrollLock, storageCharacter);
            // The key char index cycles 3, 0, 1, 2 as storageCharacter goes 0, 1, 2, 3. The result
            // is also XORed with the three static keys, truncated to 16 bits.
            returnedChars[storageCharacter] = (char) (int) (str[storageCharacter] ^ cCapsLock[(storageCharacter + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
            storageCharacter++;
        }
        return new String(returnedChars);
    }

    /**
     * Returns the hash code from Object's implementation, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    static {
        keyLong = 0L;
        keyInt = 0;
        keyChar = '\u3bfd';
    }
}
