/*
 * Handles uncaught exceptions on behalf of a ProbeRunner: it logs the throwable, logs a decoded
 * prefix plus the exception message under the ProbeRunner tag, and reports PAYMENT_WRONG_STATE
 * through ErrorFactory with that message. The prefix comes from decryptString, which XORs each
 * char with a position-and-offset term and the static key. The static counter and flag fields are
 * shared by both methods, and their parity picks branches.
 */
package util.payment2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;

import util.apdu.ErrorFactory;
import util.decoding.Logger;

final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    final ProbeRunner probeRunner;
    /**
     * XOR key shared by every decoding in this class.
     */
    private static long key = 31464422495449519L;
    /**
     * Shared counters kept in 0..127 by the % 128 steps.
     */
    private static int counter = 0;
    private static int flag = 1;

    UncaughtHandler(ProbeRunner probeRunner) {
        this.probeRunner = probeRunner;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        int i = 2 % 2;
        // Runs first, so the throwable is recorded before the message-based steps.
        Logger.logThrowable(e);
        // indexOf finds no '0' in an empty string and returns -1, so the offset is 3966 + 1 =
        // 3967.
        Logger.error(ProbeRunner.getTag(),
                decryptString("",
                        3966 - TextUtils.indexOf("", '0')).intern() +
                        e.getMessage());
        // If getMessage() is null, the concatenation above logs "null" and the same null is passed
        // here.
        ErrorFactory.reportError(PaymentServiceErrorCode.PAYMENT_WRONG_STATE, e.getMessage());
        int i1 = counter;
        // (i1 & 65) + (i1 | 65) is counter + 65; with counter 0 this gives 65, so flag becomes 65
        // and the odd value takes the returning branch.
        int i2 = (i1 & 65) + (i1 | 65);
        flag = i2 % 128;
        switch (i2 % 2 == 0 ? 6 : 55) {
            case 55:
                return;
            default:
                try {
                    int i3 = 61 / 0;
                    return;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    // Decodes an obfuscated string by XOR-ing each char with its position, the key offset and the static key.
    private static String decryptString(String encryptedData, int keyLength) {
        Object obj = encryptedData;
        int i = 2 % 2;
        int i2 = counter + 69;
        flag = i2 % 128;
        // The labelled block skips char conversion when encryptedData is null, leaving obj null,
        // so cArr.length below throws NullPointerException.
        l1:
        {
            switch (i2 % 2 == 0 ? 2 : 71) {
                case 71:
                    switch (obj != null ? 76 : 94) {
                        case 76:
                            break;
                        default:
                            break l1;
                    }
                    break;
                default:
                    {
                        int i3;
                        try {
                            ((UncaughtHandler) null).hashCode();
                            i3 = obj != null ? 30 : 91;
                        } catch (Throwable th) {
                            throw th;
                        }
                        switch (i3) {
                            case 91:
                                break l1;
                            default:
                                break;
                        }
                        break;
                    }
            }
            int i3 = counter + 83;
            flag = i3 % 128;
            switch (i3 % 2 == 0 ? 1 : 0) {
                case 1:
                    obj = ((String) obj).toCharArray();
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable th2) {
                        throw th2;
                    }
                default:
                    obj = ((String) obj).toCharArray();
                    break;
            }
            int i4 = 2 % 2;
        }
        char[] cArr = (char[]) obj;
        int offset = keyLength;
        char[] result = new char[cArr.length];
        int index = 0;
        // Updates flag from counter + 1; the empty branch does nothing.
        int i5 = counter + 1;
        flag = i5 % 128;
        if (i5 % 2 == 0) {
        }
        int i6 = 2 % 2;
        while (index < cArr.length) {
            // Parity of flag + 87 picks the step, and the result is stored in counter.
            int i7 = flag + 87;
            counter = i7 % 128;
            if (i7 % 2 != 0) {
                result[index] = (char) (cArr[index] & index + offset ^ key);
                index += 66;
                continue;
            }
            // By Java precedence this is cArr[index] ^ (index * offset) ^ key, cast to char; at
            // index 0 the position term is zero, so the first char is XORed only with the low 16
            // bits of key.
            result[index] = (char) (cArr[index] ^ index * offset ^ key);
            index++;
        }
        return new String(result);
    }
}
