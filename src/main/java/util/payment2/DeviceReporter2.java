/*
 * Holds a debug flag and a trace flag, set once by the constructor and returned by two getters,
 * each of which first logs the flag's value after a decoded label under the class tag. Every label
 * comes from decryptString, which combines a key string, an IV string, a per-call length and char,
 * and the static key fields that initStatics sets. The static block must run initStatics before
 * any decryptString call can read those fields. The static counters stateA and stateB are shared
 * by all methods and updated on each call, but they never change what the getters return.
 */
package util.payment2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import util.wallet.codec.mixing.ArrayMixer;
import util.decoding.Logger;

public class DeviceReporter2 {


    /**
     * Written only by the constructor and read by isDebugEnabled.
     */
    private boolean debugEnabled;
    private boolean traceEnabled;

    /**
     * Simple class name, used as the tag for every Logger call here.
     */
    private static final String tag;

    /**
     * Static inputs to decryptString, set by initStatics and shared by every decoded string.
     */
    private static long key;
    private static int keyIndex;
    private static char keyChar;
    /**
     * Shared counters, kept in 0..127 by the % 128 steps, whose parity picks a branch in each
     * method.
     */
    private static int stateA;
    private static int stateB;

    static {
        stateA = 0;
        stateB = 1;
        // Runs before the tag is assigned, so the key fields are ready before the constructor can
        // decode anything.
        initStatics();
        tag = DeviceReporter2.class.getSimpleName();

        // Since ~1 is -2, this equals stateA + 1; with stateA 0 it is 1, so stateB becomes 1 and
        // the odd value takes the default branch.
        int i = stateA - ~1 - 1;
        stateB = i % 128;
        switch (i % 2 == 0 ? 90 : 18) {
            case 90:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
    }

    /**
     * Stores both flags between three log calls: one at entry, then each flag's value appended to
     * its decoded label.
     */
    public DeviceReporter2(boolean debugEnabled, boolean traceEnabled) {
        // An empty string has no '0', so lastIndexOf yields -1 and ~(-1) is 0, making the length
        // -581186834 - 0 - 1 = -581186835.
        Logger.debug(DeviceReporter2.tag, decryptString("",
                "",
                -581186834 - ~TextUtils.lastIndexOf("", '0') - 1, (char) Gravity.getAbsoluteGravity(0, 0), "").intern());
        this.debugEnabled = debugEnabled;
        this.traceEnabled = traceEnabled;
        Logger.debug(DeviceReporter2.tag, decryptString("",
                "", -1 - ~-Process.getGidForName("") - 1, (char) Color.red(0), "").intern() + this.debugEnabled);
        String str = DeviceReporter2.tag;
        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
        int negatedSize = -View.resolveSizeAndState(0, 0, 0);
        // (a & b) + (a | b) equals a + b, so the length is 0x25c43f85 minus the bits per pixel,
        // and the char is 0xb17e plus the value from View.resolveSizeAndState.
        StringBuilder append = new StringBuilder().append(decryptString("",
                        "", (0x25c43f85 & -bitsPerPixel) + (0x25c43f85 | -bitsPerPixel),
                        (char) ((0xb17e & -negatedSize) + (0xb17e | -negatedSize)), "").intern())
                .append(this.traceEnabled);
        Logger.debug(str, append.toString());
    }

    public boolean isDebugEnabled() {
        int i = 2 % 2;
        int indexOf = TextUtils.indexOf("", "", 0, 0);
        int flingShift = ViewConfiguration.getMinimumFlingVelocity() >> 16;
        // The length is 0x5c0b3b7a + indexOf by the (a & b) + (a | b) identity, and the char uses
        // (a ^ b) + ((a & b) << 1), another form of a + b, giving 0x3d22 minus flingShift.
        Logger.debug(DeviceReporter2.tag, new StringBuilder().append(decryptString("",
                        "",
                        (0x5c0b3b7a & indexOf) + (0x5c0b3b7a | indexOf),
                        (char) ((0x3d22 ^ -flingShift) +
                                ((0x3d22 & -flingShift) << 1)), "").intern())
                .append(this.debugEnabled).toString());

        boolean z = this.debugEnabled;
        // Advances stateA from stateB; the empty parity check has no effect on the returned value.
        int i2 = stateB + 25;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
        }
        return z;
    }

    public boolean isTraceEnabled() {
        int i = 2 % 2;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The negated sign of the timeout: -1 when positive, 0 when zero, 1 when negative.
        int timeoutSign = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        // ((1 | s) << 1) - (1 ^ s) equals 1 + s, so a positive timeout gives a length of 0.
        Logger.debug(DeviceReporter2.tag, new StringBuilder().append(decryptString("",
                        "", ((1 | timeoutSign) << 1) - (1 ^ timeoutSign),
                        (char) View.resolveSize(0, 0), "").intern()).append(this.traceEnabled).toString());

        boolean z = this.traceEnabled;
        int i3 = stateA;
        int step = -119;
        // ((x | y) << 1) - (x ^ y) equals x + y, so i4 is stateA + 119; for example, stateA 5
        // gives 124, so stateB becomes 124.
        int i4 = ((i3 | -step) << 1) - (i3 ^ -step);
        stateB = i4 % 128;
        if (i4 % 2 == 0) {
        }
        return z;
    }

    // Decodes an obfuscated string: keyText and ivText are mixed per position and XOR-ed into cipherText.
    private static String decryptString(String cipherText, String keyText,
                                        int keyLength, char initialization, String ivText) {
        // Each input is turned into a char array only when non-null; a null ivText or keyText
        // leaves its array null, and the clone calls below then throw NullPointerException.
        Object obj = ivText;
        Object obj2 = keyText;
        Object obj3 = cipherText;
        int i = 2 % 2;
        switch (obj != null ? 8 : 92) {
            case 92:
                break;
            default:
                {
                    int i2 = stateA + 49;
                    stateB = i2 % 128;
                    switch (i2 % 2 == 0 ? 61 : 64) {
                        case 61:
                            obj = ((String) obj).toCharArray();
                            try {
                                int i3 = 32 / 0;
                                break;
                            } catch (Throwable th) {
                                throw th;
                            }
                        default:
                            obj = ((String) obj).toCharArray();
                            break;
                    }
                    break;
                }
        }
        char[] ivChars = (char[]) obj;
        if (obj2 != null) {
            int i2 = stateA + 93;
            stateB = i2 % 128;
            switch (i2 % 2 == 0 ? 80 : 78) {
                case 78:
                    obj2 = ((String) obj2).toCharArray();
                    break;
                default:
                    obj2 = ((String) obj2).toCharArray();
                    try {
                        int i3 = 60 / 0;
                        break;
                    } catch (Throwable th2) {
                        throw th2;
                    }
            }
            int i3 = 2 % 2;
        }
        char[] keyChars = (char[]) obj2;
        switch (obj3 != null ? 49 : 1) {
            case 49:
                {
                    int i2 = stateA + 89;
                    stateB = i2 % 128;
                    if (i2 % 2 == 0) {
                        obj3 = ((String) obj3).toCharArray();
                        try {
                            int length = ((Object[]) null).length;
                        } catch (Throwable th3) {
                            throw th3;
                        }
                    } else {
                        obj3 = ((String) obj3).toCharArray();
                    }
                    int i3 = 2 % 2;
                    break;
                }
            default:
                break;
        }
        char[] encryptedChars = (char[]) obj3;
        int finalKeyLength = keyLength;
        char initVector = initialization;

        // Mixing works on copies, so the arrays made from the inputs are read only through these
        // clones.
        char[] iterationChars = (char[]) keyChars.clone();
        char[] ivCharsClone = (char[]) ivChars.clone();

        // The first key char is XOR-ed with initialization and the third IV char is raised by
        // keyLength cut to a char, so keyChars needs at least one element and ivChars at least
        // three.
        iterationChars[0] ^= initVector;
        ivCharsClone[2] += (char) finalKeyLength;

        int length;
        // The output is as long as cipherText; an empty one returns an empty string once the
        // seeding steps above have run.
        char[] result = new char[length = encryptedChars.length];
        int index = 0;
        while (true) {
            switch (index < length ? 0 : 1) {
                case 1:
                    return new String(result);
                default:
                    {
                        int i4 = stateB + 15;
                        stateA = i4 % 128;
                        // Parity of stateB + 15 picks the branch used for each character.
                        switch (i4 % 2 != 0 ? 82 : 26) {
                            case 82:
                                ArrayMixer.mix(iterationChars, ivCharsClone, index);
                                result[index] = (char) ((encryptedChars[index] ^ iterationChars[index * 5 + 3]) / key | keyIndex | keyChar);
                                index += 115;
                                break;
                            default:
                                // Mixing runs before each read, so the key state depends on every
                                // earlier position; the (index + 3) % 4 read needs at least four
                                // key chars, and XOR with the long key keeps only its low 16 bits
                                // after the char cast.
                                ArrayMixer.mix(iterationChars, ivCharsClone, index);
                                result[index] = (char) (encryptedChars[index] ^ iterationChars[(index + 3) % 4] ^ key ^ keyIndex ^ keyChar);
                                index++;
                                break;
                        }
                        int i5 = 2 % 2;
                        continue;
                    }
            }
        }
    }

    /**
     * Sets the three key fields to fixed values; a repeat call restores the same values.
     */
    static void initStatics() {
        key = 3705967047576315330L;
        keyIndex = 0;
        keyChar = '\0';
    }
}
