/*
 * Hands out the payment business service: getPaymentBusinessService writes two log entries and
 * then delegates to obtainBusinessService, which fetches the ProfileService singleton. The log tag
 * and message come from decryptString, which builds a string by reading its source back to front
 * and mapping each element through a static character table, a shift argument and a fixed offset.
 * Every method advances two static counters, stateIndex and lastState, kept modulo 128, and the
 * parity of each new value picks a switch branch, so which branch runs depends on the calls made
 * before.
 */
package com.welrotec.mfs.mwsdk.payment;

import android.view.ViewConfiguration;

import util.decoding.Logger;
import util.cvm.service.ProfileService;

public class PaymentBusinessManager {
    /**
     * Lookup table for decryptString; each output char is one entry of this table minus
     * charOffset.
     */
    private static char[] charTable;
    /**
     * Subtracted from each looked-up table entry in the decode loops; set to 153 at class load.
     */
    private static int charOffset;
    /**
     * Consulted only when useByteArrayPath is false: true selects the char-array branch, false the
     * int-array branch.
     */
    private static boolean useCharArrayPath;
    /**
     * Checked first by decryptString; while it is true the byte-array branch runs and returns, so
     * the other branches are not reached, and no shown code clears it.
     */
    private static boolean useByteArrayPath;
    /**
     * Shared by every method here together with lastState; each update stores a sum modulo 128,
     * and that sum's parity picks the next branch.
     */
    private static int stateIndex = 0;
    private static int lastState = 1;

    static {
        PaymentBusinessManager.useByteArrayPath = true;
        PaymentBusinessManager.charOffset = 153;
        PaymentBusinessManager.useCharArrayPath = true;
        PaymentBusinessManager.charTable = new char[] {};
    }

    public static PaymentBusinessService getPaymentBusinessService() {
        int zero = 2 % 2;
        // Example: with stateIndex 0, n is 69, which is odd, so case 1 runs and lastState becomes
        // 69.
        int n = PaymentBusinessManager.stateIndex + 69;
        PaymentBusinessManager.lastState = n % 128;
        PaymentBusinessService service;
        // Both branches log first and then obtain the service in the same way; only the decode
        // arguments differ.
        switch ((n % 2 == 0) ? 0 : 1) {
            case 1: {
                // For any pressed-state duration below 65536 the shift yields 0, so the shift
                // argument is 127.
                String tag = decryptString(null, null, 127 - (ViewConfiguration.getPressedStateDuration() >> 16), "").intern();
                int pidShift = android.os.Process.myPid() >> 22;
                // The XOR plus doubled AND form equals 127 plus the negated pidShift, that is 127
                // - pidShift; any pid below 2^22 gives 127.
                Logger.log(tag, decryptString(null, null, (0x7F ^ -pidShift) + ((0x7F & -pidShift) << 1), "").intern());
                service = obtainBusinessService();
                break;
            }
            default: {
                // Both shift arguments here come from runtime values, the pressed-state duration
                // and the process id, so they can differ between devices and processes.
                Logger.log(decryptString(null, null, 98 << ViewConfiguration.getPressedStateDuration() % 44, "").intern(), decryptString(null, null, 36 * (android.os.Process.myPid() / 100), "").intern());
                service = obtainBusinessService();
                break;
            }
        }
        return service;
    }

    private static PaymentBusinessService obtainBusinessService() {
        int zero = 2 % 2;
        final int n2 = PaymentBusinessManager.stateIndex;
        final int n = -79;
        // The OR/XOR expression equals n2 + 79; with stateIndex 0 this gives 79, which is odd, so
        // case 65 is taken.
        final int n3 = ((n2 | -n) << 1) - (n2 ^ -n);
        PaymentBusinessManager.lastState = n3 % 128;
        ProfileService profileService;
        switch ((n3 % 2 == 0) ? 46 : 65) {
            case 65: {
                // This instance is what getPaymentBusinessService returns as the
                // PaymentBusinessService.
                profileService = ProfileService.getInstance();
                break;
            }
            default: {
                profileService = ProfileService.getInstance();
                try {
                    ((PaymentBusinessManager) null).baseHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // ~73 is -74, so n4 is stateIndex + 73; this step only changes lastState.
        final int n4 = PaymentBusinessManager.stateIndex - ~73 - 1;
        PaymentBusinessManager.lastState = n4 % 128;
        if (n4 % 2 == 0) {}
        return profileService;
    }

    // Decodes an obfuscated string by looking up each index in the character table
    private static String decryptString(final String s, final int[] array, final int n, String s2) {
        // Any Throwable raised inside, checked or not, is rethrown unchanged through sneakyThrow.
        try {
            Object byteSource = s2;
            Object charSource = s;
            int zero = 2 % 2;
            if (byteSource != null) {
                int state = PaymentBusinessManager.lastState + 113;
                PaymentBusinessManager.stateIndex = state % 128;
                if (state % 2 != 0) {}
                byteSource = ((String) byteSource).getBytes("");
                int zeroAfter = 2 % 2;
            }
            final byte[] array2 = (byte[]) byteSource;
            if (charSource != null) {
                charSource = ((String) charSource).toCharArray();
            }
            final char[] array3 = (char[]) charSource;
            final int[] array4 = array;
            final int n3 = n;
            final byte[] array5 = array2;
            final char[] table = PaymentBusinessManager.charTable;
            final int offset = PaymentBusinessManager.charOffset;
            if (PaymentBusinessManager.useByteArrayPath) {
                int state = PaymentBusinessManager.lastState + 93;
                PaymentBusinessManager.stateIndex = state % 128;
                byte[] source;
                int length;
                char[] array6;
                int index;
                // Both cases prepare the same state: the output array is as long as the byte
                // source and the loop starts at 0.
                switch ((state % 2 != 0) ? 1 : 0) {
                    case 1: {
                        source = array5;
                        array6 = new char[length = array5.length];
                        index = 0;
                        break;
                    }
                    default: {
                        source = array5;
                        array6 = new char[length = array5.length];
                        index = 0;
                        break;
                    }
                }
                while (index < length) {
                    // Output position i reads source byte length-1-i, so for bytes b0 b1 b2 the
                    // result is table[b2+n3]-offset, table[b1+n3]-offset, table[b0+n3]-offset;
                    // bytes from 0x80 up are negative and index below n3, and an index outside the
                    // table throws.
                    array6[index] = (char)(table[source[length - 1 - index] + n3] - offset);
                    index++;
                    int zeroInLoop = 2 % 2;
                }
                String decoded = new String(array6);
                int stateAfter = PaymentBusinessManager.lastState + 81;
                PaymentBusinessManager.stateIndex = stateAfter % 128;
                if (stateAfter % 2 != 0) {}
                return decoded;
            }
            // Reached only when useByteArrayPath is false; 12 falls to the char-array default
            // branch, 27 selects the int-array case.
            switch (PaymentBusinessManager.useCharArrayPath ? 12 : 27) {
                case 27: {
                    final int[] source = array4;
                    int length;
                    final char[] array6 = new char[length = array4.length];
                    int index = 0;
                    while (true) {
                        switch ((index < length) ? 20 : 86) {
                            case 20: {
                                int state = PaymentBusinessManager.stateIndex + 37;
                                PaymentBusinessManager.lastState = state % 128;
                                if (state % 2 == 0) {
                                    array6[index] = (char)(table[source[length % 1 * index] - n3] << offset);
                                    index += 42;
                                    continue;
                                }
                                // Same back-to-front lookup as the byte path, except that n3 is
                                // subtracted from each source value before indexing.
                                array6[index] = (char)(table[source[length - 1 - index] - n3] - offset);
                                index++;
                                continue;
                            }
                            default:
                                return new String(array6);
                        }
                    }
                }
                default: {
                    final char[] source = array3;
                    int length;
                    final char[] array6 = new char[length = array3.length];
                    int index = 0;
                    int zeroBeforeLoop = 2 % 2;
                    while (true) {
                        switch ((index < length) ? 75 : 5) {
                            case 75: {
                                int state = PaymentBusinessManager.lastState + 73;
                                PaymentBusinessManager.stateIndex = state % 128;
                                switch ((state % 2 != 0) ? 92 : 65) {
                                    case 92:
                                        array6[index] = (char)(table[source[length * 1 * index] >>> n3] % offset);
                                        index += 120;
                                        continue;
                                    default:
                                        // Same back-to-front lookup, with n3 subtracted from each
                                        // source char before indexing the table.
                                        array6[index] = (char)(table[source[length - 1 - index] - n3] - offset);
                                        index++;
                                        continue;
                                }
                            }
                            default:
                                return new String(array6);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause; the method
     * never returns, and its RuntimeException type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the hash code that Object gives this instance.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
