/*
 * Returns a new three-byte answer on every call and ignores both arguments, so neither the command
 * nor the extras ever change the reply.
 */
package util.apdu;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.payment.CustomRAPDUHeaderByte;

/**
 * Answers the payment commands of a tap that waits for a second tap, without the payment engine.
 */
final class ResponseFallback {

    private ResponseFallback() {
    }

    /**
     * @param commandApdu the command
     * @param extras the extras
     * @return the header byte that asks for a second tap, then status word 6985
     */
    static byte[] process(byte[] commandApdu, Bundle extras) {
        return new byte[] { CustomRAPDUHeaderByte.WAIT_FOR_SECOND_TAP, 105, -123 };
    }
}
