/*
 * A new HmacSHA256 Mac is built on every call, so verify keeps no state between calls.
 */
package util.crypto2;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks a payload's signature: HMAC-SHA256 of the payload under the key.
 */
public final class Decoder {

    private Decoder() {
    }

    public static boolean verify(byte[] key, byte[] payload, byte[] signature) throws SecureException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            // MessageDigest.isEqual takes the same time wherever the bytes differ, and a signature
            // of the wrong length simply gives false. An empty key makes SecretKeySpec throw
            // IllegalArgumentException, which this catch does not handle.
            return MessageDigest.isEqual(mac.doFinal(payload), signature);
        } catch (GeneralSecurityException e) {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new SecureException(e.getMessage());
        }
    }
}
