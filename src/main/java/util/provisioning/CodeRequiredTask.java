/*
 * Logs a message and then calls onCodeRequired on the factory's listener, passing the factory's
 * required code. Both log arguments are built by decode, which creates a new character array from
 * a source and an integer key, one index at a time. The static counters opCounter and opState are
 * shared by run and decode. Each write reduces them modulo 128, and the parity of a derived value
 * chooses between branches.
 */
package util.provisioning;

import android.view.View;
import android.view.ViewConfiguration;

import util.decoding.Logger;

/*
    This Task is responsible for informing the listener that a code is now required in order to continue.
 */
final class CodeRequiredTask implements Runnable {

    /**
     * Static value that decode combines with every character it writes. It is the XOR mask in one
     * branch and the divisor in the other.
     */
    private static long xorKey = 6075488507203372354L;

    private static int opCounter = 0;
    private static int opState = 1;

    /**
     * Set once by the constructor. run reads the listener and the required code through
     * EnrollingServiceFactory's static accessors.
     */
    final EnrollingServiceFactory factory;

    CodeRequiredTask(EnrollingServiceFactory sourceFactory) {
        this.factory = sourceFactory;
    }

    @Override
    public void run() {
        int num0 = 2 % 2;
        int num1 = opCounter;
        int num2 = (num1 & 0x25) + (num1 | 0x25);
        opState = num2 % 128;
        if (num2 % 2 == 0) {}
        // The key below uses (a ^ b) + ((a & b) << 1), which equals a + b. With touchSlop 0 the
        // key is 0xf305.
        int touchSlop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        Logger.log(decode("",
                (0xf305 ^ touchSlop) + ((0xf305 & touchSlop) << 1)).intern(),
                decode("",
                3299 + View.MeasureSpec.getSize(0)).intern());

        //Notify the listener that a code is required.
        EnrollingServiceFactory.accessListener(factory).onCodeRequired(EnrollingServiceFactory.accessRequiredCode(factory));
        // ~-(-115) is ~115, which is -116, so num4 is opState + 115. With opState 1 this gives
        // 116, which is even, so the switch takes case 0 and returns.
        int num4 = opState - ~-(-115) - 1;
        opCounter = num4 % 128;
        switch (num4 % 2 != 0 ? 1 : 0) {
            case 0:
                return;
            default:
                try {
                    ((CodeRequiredTask) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Builds a string from the given characters, mixing each with its index and the key.
    private static String decode(String source, int key) {
        Object o = source;
        int num0 = 2 % 2;
        int num1 = opState + 105;
        opCounter = num1 % 128;
        if (num1 % 2 != 0) {}
        // Only a non-null source is turned into characters. The loop reads chars.length, so source
        // must not be null.
        switch (o != null ? 62 : 33) {
            case 33:
                break;
            default:
                {
                    o = ((String) o).toCharArray();
                    int num2 = 2 % 2;
                    break;
                }
        }
        char[] chars = (char[]) o;
        int factor = key;
        char[] result = new char[chars.length];
        int index = 0;
        while (true) {
            // The loop keeps going until index reaches chars.length, then wraps result in a new
            // String.
            switch (index < chars.length ? 0 : 1) {
                case 0:
                    {
                        int num3 = opState + 89;
                        opCounter = num3 % 128;
                        // The parity of opState + 89 picks the branch for this character. Only the
                        // default branch steps index by one.
                        switch (num3 % 2 != 0 ? 0 : 1) {
                            case 0:
                                result[index] = (char) (int) ((chars[index] | index % factor) / xorKey);
                                index += 98;
                                break;
                            default:
                                // Each character is XORed with index * factor and with xorKey,
                                // then cut to its low 16 bits by the char cast.
                                result[index] = (char) (int) (chars[index] ^ index * factor ^ xorKey);
                                index++;
                                break;
                        }
                        int num4 = opState + 43;
                        opCounter = num4 % 128;
                        if (num4 % 2 != 0) {}
                        int num5 = 2 % 2;
                        continue;
                    }
                default:
                    return new String(result);
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
