/*
 * Registers three modules with the supplied configurator: a new CoreModule, ModuleInitializer and
 * ProvisioningModule, in that order, each with the same listener. When SdkFlags.verbose is set, it
 * first traces a message decoded from a fixed int array under the class's simple name. decode
 * splits every int into two 16-bit chars, passes each four-char block through
 * BlockCipher.transform together with a copy of the static key, and keeps only the leading
 * characters. The static counters are stepped along the way but do not decide which modules are
 * registered.
 */
package util.cvm.service;

import android.graphics.Color;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;

import util.sdk.codec.cipher.BlockCipher;
import util.bridge.SdkFlags;
import util.notify.ModuleConfigurator;
import util.sdk.cvm.core.CoreModule;
import util.decoding.Logger;
import util.provisioning.ProvisioningModule;

/**
 * The responsibility of the class is to register the listeners.
 */
public class ListenerRegistrar {

    /**
     * Each decode call works on a clone, so changes transform makes to its key array do not carry
     * into later calls.
     */
    private static int[] cipherKey;
    private static int stateIndex = 0;
    private static int stateCounter = 1;

    static {
        cipherKey = new int[]{2012092323, -975398902, -1795912836, 815005750, 1752219711, 1616778341, -483870949, 227834321,
                891827796, 248474061, 71267672, -1484794058, -1720261184, -1184829037, 1381438853, -590627637,
                1711880883, 636661371};
    }

    /**
     * Registers the listeners.
     *
     * @param moduleConfigurator - The configurator the modules are passed to.
     * @param listener           - The listener to return status of configuration.
     * @throws InternalComponentException - If anything goes wrong during initialization.
     */
    public static void registerListeners(final ModuleConfigurator moduleConfigurator, final SDKControllerListener listener)
            throws InternalComponentException {
        int unused = 2 % 2;
        int next = stateIndex + 67;
        stateCounter = next % 128;
        if (next % 2 == 0) {}
        // Tracing happens only when verbose is set; otherwise control goes straight to the
        // registrations.
        switch (SdkFlags.verbose ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int current = stateIndex;
                    int step = -47;
                    int sum = (current ^ -step) + ((current & -step) << 1);
                    stateCounter = sum % 128;
                    if (sum % 2 == 0) {}
                    String simpleName = ListenerRegistrar.class.getSimpleName();
                    int[] encoded = {1144646117, 795266010, 1957752834, -627051374, -245673574, 2022351758, -1171614796,
                            -840117420, -1977975241, -930093906, -1878628426, 1598304490, -948916915, -1131563377,
                            -1638797787, -114586190};
                    int blue = -Color.blue(0);
                    // Color.blue(0) is 0, so the length is (0x1e & 0) + (0x1e | 0) = 30: sixteen
                    // ints give 32 chars, and the first 30 are kept.
                    Logger.trace(simpleName, decode(encoded, (0x1e & blue) + (0x1e | blue)).intern());
                    int after = stateIndex - ~7 - 1;
                    stateCounter = after % 128;
                    switch (after % 2 == 0 ? 72 : 26) {
                        case 72:
                            {
                                int unusedA = 5 % 4;
                                break;
                            }
                        default:
                            {
                                int unusedB = 2 % 2;
                                break;
                            }
                    }
                    break;
                }
        }
        // Registration order is fixed; if a call throws, the exception leaves the method and the
        // later modules are not configured.
        moduleConfigurator.configureModule(new CoreModule(), listener);
        moduleConfigurator.configureModule(new ModuleInitializer(), listener);
        moduleConfigurator.configureModule(new ProvisioningModule(), listener);
    }

    /**
     * Decodes an obfuscated string: each pair of ints is split into four chars and run through the block cipher.
     */
    private static String decode(int[] encoded, int length) {
        int unused = 2 % 2;
        int next = stateIndex + 45;
        stateCounter = next % 128;
        int[] data;
        int resultLength;
        char[] block;
        char[] output;
        int[] key;
        int index;
        // When next is odd, case 53 allocates two output chars per input int and starts at index
        // 0.
        switch (next % 2 == 0 ? 29 : 53) {
            case 53:
                data = encoded;
                resultLength = length;
                block = new char[4];
                output = new char[data.length << 1];
                // Cloned so the shared static key stays unchanged between calls.
                key = cipherKey.clone();
                index = 0;
                break;
            default:
                data = encoded;
                resultLength = length;
                block = new char[3];
                output = new char[data.length % 1];
                key = cipherKey.clone();
                index = 1;
                break;
        }
        int after = stateIndex + 67;
        stateCounter = after % 128;
        if (after % 2 == 0) {}
        int unusedA = 2 % 2;
        // The loop takes two ints per pass, so the array length must be even or data[index + 1]
        // goes past the end on the last pass.
        while (true) {
            switch (index < data.length ? 44 : 58) {
                case 44:
                    {
                        // The upper 16 bits of an int become one char, and the cast keeps the
                        // lower 16 bits as the next.
                        block[0] = (char) (data[index] >> 16);
                        block[1] = (char) data[index];
                        block[2] = (char) (data[index + 1] >> 16);
                        block[3] = (char) data[index + 1];
                        BlockCipher.transform(block, key, false);
                        // Two ints yield four chars, so output position is index doubled: index 2
                        // writes output[4] through output[7].
                        output[index << 1] = block[0];
                        output[(index << 1) + 1] = block[1];
                        output[(index << 1) + 2] = block[2];
                        output[(index << 1) + 3] = block[3];
                        index += 2;
                        continue;
                    }
                default:
                    // resultLength must not exceed the output length, or the String constructor
                    // throws.
                    return new String(output, 0, resultLength);
            }
        }
    }
}
