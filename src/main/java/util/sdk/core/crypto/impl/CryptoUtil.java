package util.sdk.core.crypto.impl;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.codec3.Base64Codec;

/**
 * Crypto steps of the device report: random bytes, a keyed hash (HMAC-SHA256) of data under a
 * transient key, and the Base64 text of bytes; and AES-GCM with a random IV before the text.
 */
public final class CryptoUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Length of the IV that {@link #seal} puts before the encrypted text. */
    public static final int IV_LENGTH = 12;

    private CryptoUtil() {
    }

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws InternalComponentException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new InternalComponentException(e.getMessage(), e);
        }
    }

    public static byte[] encode(byte[] data) {
        return Base64Codec.encodeToBytes(data);
    }

    /**
     * @return a random IV followed by the AES-GCM encryption of the plain text under the key
     */
    public static byte[] seal(SecretKeySpec key, byte[] plain) throws GeneralSecurityException {
        byte[] iv = randomBytes(IV_LENGTH);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(plain);
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    /**
     * @return the plain text of what {@link #seal} made under the key
     */
    public static byte[] open(SecretKeySpec key, byte[] sealed) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, sealed, 0, IV_LENGTH));
        return cipher.doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH);
    }
}
