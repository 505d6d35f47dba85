/*
 * Runs as a task that reports a suspicious-device error to the helper's enrolling listener. It
 * packs the DEVICE_SUSPICIOUS ordinal and the supplied byte into one int and stores it in byte
 * form in an info map. It then builds the error around that map, logs a warning from decodeTable
 * and calls onError. decodeTable copies a slice of a static char table and applies difference
 * decoding, left rotation, reversal and shift subtraction, in that order.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import util.arrays.ByteUtils;
import util.decoding.ErrorKeys;
import util.decoding.Logger;

final class SuspiciousDeviceReporter implements Runnable {

    final PaymentHelper paymentHelper;
    final byte errorByte;

    SuspiciousDeviceReporter(PaymentHelper paymentHelper, byte errorByte) {
        this.paymentHelper = paymentHelper;
        this.errorByte = errorByte;
    }

    @Override
    public void run() {
        // A null listener ends the run before the error is built or any warning is logged.
        if (paymentHelper.enrollingServiceListener == null) {
            return;
        }

        // error code ordinal in the high byte, the reported byte in the low bits
        int errorCode = ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS.ordinal() << 8 | (errorByte & 0xFF);
        final Map errorInfoMap = new HashMap<>();
        // The map holds this single entry, keyed by ErrorKeys.SUSPICIOUS_DEVICE.
        errorInfoMap.put(ErrorKeys.SUSPICIOUS_DEVICE, ByteUtils.toBytes(errorCode));

        final ProvisioningServiceError error = new ProvisioningServiceError(
                ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS,
                0,
                -1,
                null,
                null,
                errorInfoMap
        );

        Logger.logWarning(PaymentHelper.TAG, decodeTable(new int[]{}, true, null).intern());
        // The listener receives the error only after the warning has been logged.
        paymentHelper.enrollingServiceListener.onError(error);
    }

    /**
     * Every decoded text is sliced from this table, using the start and length values in the
     * config array.
     */
    private static char[] charTable = new char[]{};

    private static String decodeTable(int[] config, boolean reverse, String encodedText) {
        final int START_INDEX = 0;
        final int LENGTH_INDEX = 1;
        final int SHIFT_INDEX = 2;
        final int ROTATION_INDEX = 3;

        byte[] encodedTextByteArray = encodedText != null ? encodedText.getBytes(StandardCharsets.ISO_8859_1) : null;

        int start = config[START_INDEX];
        int length = config[LENGTH_INDEX];
        int shift = config[SHIFT_INDEX];
        int rotation = config[ROTATION_INDEX];

        char[] result = new char[length];
        // start plus length must lie within charTable, or the copy throws.
        System.arraycopy(charTable, start, result, 0, length);

        // each flag byte selects whether the doubled character gets an extra one before the previous one is subtracted
        if (encodedTextByteArray != null) {
            char[] decoded = new char[length];
            char lastChar = 0;
            for (int j = 0; j < length; j++) {
                if (encodedTextByteArray[j] == 1) {
                    // Each output char is twice the table char, plus one when the flag byte is 1,
                    // minus the previous output char. For example, 50 with flag 1 after 20 gives
                    // 100 + 1 - 20 = 81, which then becomes lastChar.
                    decoded[j] = (char) ((result[j] << 1) + 1 - lastChar);
                } else {
                    decoded[j] = (char) ((result[j] << 1) - lastChar);
                }
                lastChar = decoded[j];
            }
            result = decoded;
        }

        // The rotation moves the first rotation chars to the end and must not exceed length.
        if (rotation > 0) {
            char[] result2 = new char[length];
            System.arraycopy(result, 0, result2, 0, length);
            System.arraycopy(result2, 0, result, length - rotation, rotation);
            System.arraycopy(result2, rotation, result, 0, length - rotation);
        }

        if (reverse) {
            char[] result2 = new char[length];
            for (int i = 0; i < length; i++) {
                result2[i] = result[length - i - 1];
            }
            result = result2;
        }

        // Only a positive shift is applied, and it comes last, after reversal. Zero or negative
        // values leave the chars unchanged.
        if (shift > 0) {
            for (int count = 0; count < length; count++) {
                result[count] -= config[SHIFT_INDEX];
            }
        }
        return new String(result);
    }
}
