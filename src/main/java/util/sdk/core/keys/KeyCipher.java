/*
 * Holds one RSA key pair, handed in by KeyManager through the package-private constructor, and
 * applies RSA-OAEP with SHA-256. wrap encrypts with the public half, and decrypt reverses it with
 * the private half. Each call builds its own Cipher, so no Cipher object is shared between calls
 * or threads. Every GeneralSecurityException is turned into a KeyException.
 */
package util.sdk.core.keys;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * RSA-OAEP (SHA-256) with the SDK's key pair: wrap encrypts with its public key, decrypt
 * decrypts with its private key.
 */
public final class KeyCipher {

    private static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    /**
     * Passed to both init calls so that encryption and decryption agree on every parameter:
     * SHA-256 for the digest, SHA-256 for MGF1, and an empty label.
     */
    private static final OAEPParameterSpec OAEP = new OAEPParameterSpec("SHA-256", "MGF1",
            MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);

    /**
     * Set once in the constructor and never replaced.
     */
    private final KeyPair keys;

    KeyCipher(KeyPair keys) {
        this.keys = keys;
    }

    /**
     * With KeyManager's 2048-bit key, OAEP with SHA-256 takes at most 256 - 2*32 - 2 = 190 bytes.
     * Longer data makes doFinal throw, and that surfaces as a KeyException.
     */
    public byte[] wrap(byte[] data) throws KeyException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keys.getPublic(), OAEP);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new KeyException("wrap failed", e);
        }
    }

    /**
     * The input must be a whole ciphertext made by wrap under the same pair, which is 256 bytes
     * for a 2048-bit key. A padding or length mismatch surfaces as a KeyException.
     */
    public byte[] decrypt(byte[] data) throws KeyException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate(), OAEP);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new KeyException("decrypt failed", e);
        }
    }
}
