/*
 * Static helpers over a raw payload: unwrap copies it, and parse splits it into the DPAN text and
 * the cryptogram bytes that RemotePaymentOutputData carries.
 */
package util.dsrp;

import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the remote payment output out of the DSRP payload of the card: one length byte, the DPAN
 * digits, then the cryptogram data.
 */
public final class DsrpParser {

    private DsrpParser() {
    }

    public static byte[] unwrap(byte[] payload) {
        // A fresh copy, so later changes to the caller's array do not reach the result; null stays
        // null.
        return payload == null ? null : payload.clone();
    }

    /** @return the remote payment output, or null when the payload holds none. */
    public static RemotePaymentOutputData parse(byte[] payload) {
        if (payload == null || payload.length < 2) {
            return null;
        }
        int dpanLength = payload[0] & 0xff;
        // The mask reads the length as 0 to 255, and at least one byte must follow the DPAN:
        // {3,'1','2','3',0x9A} gives DPAN "123" and cryptogram {0x9A}, while {3,'1','2','3'} gives
        // null.
        if (dpanLength == 0 || payload.length <= dpanLength + 1) {
            return null;
        }
        String dpan = new String(payload, 1, dpanLength, StandardCharsets.US_ASCII);
        return new RemotePaymentOutputData(dpan, Arrays.copyOfRange(payload, dpanLength + 1, payload.length));
    }
}
