/*
 * Static helpers that share only one SecureRandom. randomBytes fills a fresh array, encrypt
 * computes the 32-byte HMAC-SHA256 tag of data under the given key, and encode turns bytes into
 * Base64 text bytes.
 */
package util.sdk.core.crypto.impl;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.codec3.Base64Codec;

/**
 * Crypto steps of the device report: random bytes, a keyed hash (HMAC-SHA256) of data under a
 * transient key, and the Base64 text of bytes.
 */
public final class CryptoUtil {

    /**
     * Created once when the class is initialized and reused by every randomBytes call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtil() {
    }

    /**
     * A negative length throws NegativeArraySizeException, and zero gives an empty array.
     */
    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * The result is a one-way 32-byte tag, so data can't be recovered from it. A null or empty key
     * makes SecretKeySpec throw IllegalArgumentException, which the catch below does not wrap.
     */
    public static byte[] encrypt(byte[] key, byte[] data) throws InternalComponentException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Only GeneralSecurityException (no HmacSHA256 provider, or a key the Mac rejects) is
            // wrapped, keeping its message and cause.
            throw new InternalComponentException(e.getMessage(), e);
        }
    }

    public static byte[] encode(byte[] data) {
        return Base64Codec.encodeToBytes(data);
    }
}
