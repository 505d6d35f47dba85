/*
 * Keeps one process-wide byte flag recording whether token deactivation on POS disconnection is
 * disabled, exposed through a static setter and getter. The setter logs the call, and
 * applyDisableDeactivation then maps the boolean to 1 or 0 and logs the stored value. The getter
 * logs, and readFlagWithLog then logs and returns the byte. Every method advances the shared
 * counters m256Id and mintValue modulo 128 on entry and exit. Log texts come from decode, which
 * reads idSize2, so the static initializer sets that key before any method can run.
 */
package com.welrotec.mfs.mwsdk.payment;

import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;

/**
 * Holds the flag that disables token deactivation when the POS disconnects.
 * The flag is stored as a byte: 1 when disabled, 0 otherwise (the default).
 */
@Deprecated
public final class PaymentSettings {
    private static final String logTag = PaymentSettings.class.getName();
    /**
     * Only applyDisableDeactivation writes this, and it writes only 0 or 1; it stays 0 until the
     * setter is called with true.
     */
    private static byte disableDeactivationOnPosDisconnect = 0x00;

    /**
     * m256Id and mintValue are updated alternately, each from the other plus a constant and then
     * reduced modulo 128, so from non-negative starts both stay within 0 to 127.
     */
    private static int m256Id = 0;
    /**
     * XOR key read by decode for every character; because results are cast to char, only its low
     * 16 bits reach the output.
     */
    private static long idSize2;
    private static int mintValue = 1;

    static {
        // Must come first, since decode reads idSize2 and both public methods call decode.
        initDecodeKey();
        int seed = m256Id;
        // (a ^ b) + ((a & b) << 1) equals a + b, so with m256Id at 0 this gives 121 and mintValue
        // starts at 121.
        int step = (seed ^ 0x79) + ((seed & 0x79) << 1);
        mintValue = step % 128;
        if (step % 2 == 0) {
        }
    }

    /**
     * Sets whether token deactivation on POS disconnection is disabled.
     * @param disable
     *          true to store 1, false to store 0
     *
     * */
    @Deprecated
    public static void setDisableDeactivationOnPosDisconnect(boolean disable) {
        int zero = 2 % 2;
        // With mintValue at 121 straight after class initialization, 214 % 128 sets m256Id to 86.
        int entryStep = mintValue + 93;
        m256Id = entryStep % 128;
        if (entryStep % 2 != 0) {
        }
        // The touch slop shifted right by 8 feeds the key, and by the same sum identity the key
        // becomes 0x593 minus that value.
        int touchSlopBits = ViewConfiguration.getTouchSlop() >> 8;
        Logger.info(decode("", (0x593 ^ -touchSlopBits) + ((0x593 & -touchSlopBits) << 1)).intern(),
                decode("", 6089 - KeyEvent.getDeadChar(0, 0)).intern());
        // The helper stores the flag and writes its own debug line, so the setter only logs the
        // call.
        applyDisableDeactivation(disable);
        int exitBase = m256Id;
        int offset = -71;
        // (a & b) + (a | b) equals a + b, so this adds 71 to m256Id.
        int exitStep = (exitBase & -offset) + (exitBase | -offset);
        mintValue = exitStep % 128;
        if (exitStep % 2 == 0) {
        }
    }

    /**
     * Gets the current setting for token deactivation on POS disconnection.
     *
     * @return
     *      1 if deactivation on POS disconnection is disabled<br>
     *      0 otherwise
     *
     * */
    @Deprecated
    public static byte getDisableDeactivationOnPosDisconnect() {
        int zero = 2 % 2;
        int entryBase = m256Id;
        int offset = -91;
        // The sum identity makes this m256Id + 91.
        int entryStep = (entryBase ^ -offset) + ((entryBase & -offset) << 1);
        mintValue = entryStep % 128;
        if (entryStep % 2 == 0) {
        }
        char mirror = AndroidCharacter.getMirror('0');
        // ((a | b) << 1) - (a ^ b) equals a + b, so the key is 0x5c3 minus the code of the
        // mirrored character.
        String apiName = decode("", ((0x5c3 | -mirror) << 1) - (0x5c3 ^ -mirror)).intern();
        int timeoutBits = ViewConfiguration.getDoubleTapTimeout() >> 16;
        Logger.info(apiName, decode("", (0x3037 ^ -timeoutBits) + ((0x3037 & -timeoutBits) << 1)).intern());
        byte b = readFlagWithLog();
        // ~99 is -100, so this is m256Id + 99.
        int exitStep = m256Id - ~99 - 1;
        mintValue = exitStep % 128;
        if (exitStep % 2 == 0) {
        }
        return b;
    }

    /**
     * Writes 1 for true and 0 for false, then logs the stored value with a decoded prefix.
     */
    private static void applyDisableDeactivation(boolean disable) {
        int zero = 2 % 2;
        // ~83 is -84, so this computes m256Id + 83.
        int entryStep = m256Id - ~-(-83) - 1;
        mintValue = entryStep % 128;
        if (entryStep % 2 == 0) {
        }
        // true selects 26, which has no case and reaches default, storing 1; false selects 91 and
        // stores 0.
        switch (disable ? 26 : 91) {
            case 91: {
                disableDeactivationOnPosDisconnect = 0;
                int falseStep = m256Id + 89;
                mintValue = falseStep % 128;
                if (falseStep % 2 == 0) {
                }
                int padding = 2 % 2;
                break;
            }
            default: {
                int trueBase = m256Id;
                int trueStep = (trueBase ^ 0x6b) + ((trueBase & 0x6b) << 1);
                mintValue = trueStep % 128;
                if (trueStep % 2 == 0) {
                }
                disableDeactivationOnPosDisconnect = 1;
                int afterBase = mintValue;
                // Adds 0x3f to the mintValue just set above, so this step depends on the one
                // before it.
                int afterStep = (afterBase ^ 0x3f) + ((afterBase & 0x3f) << 1);
                m256Id = afterStep % 128;
                switch (afterStep % 2 != 0 ? 67 : 20) {
                    case 67: {
                        int padding = 4 << 3;
                        break;
                    }
                    default: {
                        int padding = 2 % 2;
                        break;
                    }
                }
                break;
            }
        }
        String str = logTag;
        StringBuilder sb = new StringBuilder();
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        // sign is the negated signum of the packed position, so the key below works out to 0x311a
        // plus that signum.
        int sign = -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        // The byte is cast to int so it is appended as a number.
        Logger.debug(str, sb.append(decode("", (0x311a ^ -sign) + ((0x311a & -sign) << 1)).intern()).append((int) disableDeactivationOnPosDisconnect).toString());
        int exitBase = mintValue;
        int offset = -119;
        int exitStep = (exitBase ^ -offset) + ((exitBase & -offset) << 1);
        m256Id = exitStep % 128;
        if (exitStep % 2 != 0) {
        }
    }

    private static byte readFlagWithLog() {
        int zero = 2 % 2;
        // (a & b) + (a | b) is a + b, so the key is 0x2173 plus the dead-char result.
        int deadChar = KeyEvent.getDeadChar(0, 0);
        Logger.debug(logTag, new StringBuilder().append(decode("", (0x2173 & deadChar) + (0x2173 | deadChar)).intern()).append(disableDeactivationOnPosDisconnect).toString());
        byte b = disableDeactivationOnPosDisconnect;
        int step = mintValue + 71;
        m256Id = step % 128;
        switch (step % 2 != 0 ? 1 : 0) {
            case 0:
                return b;
            default:
                try {
                    int length = ((Object[]) null).length;
                    return b;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * Decodes a string by XOR-ing each character with its index times the key and the fixed decode key.
     */
    private static String decode(String str, int key) {
        // Declared as Object so the same variable can later hold the char array.
        Object data = str;
        int zero = 2 % 2;
        int entryStep = mintValue + 11;
        m256Id = entryStep % 128;
        convert: {
            if (entryStep % 2 != 0) {
                int present;
                try {
                    int length = ((Object[]) null).length;
                    present = data != null ? 1 : 0;
                } catch (Throwable th) {
                    throw th;
                }
                switch (present) {
                    case 1:
                        break;
                    default:
                        break convert;
                }
            } else {
                switch (data != null ? 9 : 95) {
                    case 9:
                        break;
                    default:
                        break convert;
                }
            }
            // Only non-null input reaches this conversion; a null input leaves data null, and
            // chars.length below then throws NullPointerException.
            data = ((String) data).toCharArray();
            int convertStep = m256Id + 51;
            mintValue = convertStep % 128;
            if (convertStep % 2 == 0) {
            }
            int padding = 2 % 2;
        }
        char[] chars = (char[]) data;
        int factor = key;
        char[] result = new char[chars.length];
        int index = 0;
        int loopStep = m256Id + 115;
        mintValue = loopStep % 128;
        if (loopStep % 2 == 0) {
            int padding = 2 / 4;
        } else {
            int padding = 2 % 2;
        }
        // Each character is XORed with index * key and then with the long key, keeping the low 16
        // bits; for example, with key 0x593 the index-2 term is 0xB26.
        for (; index < chars.length; index++) {
            result[index] = (char) (int) (chars[index] ^ index * factor ^ idSize2);
        }
        return new String(result);
    }

    /**
     * Sets the fixed long key that decode reads; the static initializer calls this before anything
     * else.
     */
    static void initDecodeKey() {
        idSize2 = -2933694839354168933L;
    }
}
