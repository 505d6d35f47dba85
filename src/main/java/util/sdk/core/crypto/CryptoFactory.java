/*
 * An enum singleton holding one Cipher. Its decrypt forwards to KeyManager.instance's cipher and
 * rethrows a KeyException as a CryptoException with ErrorCode.DEFAULT, keeping the message and the
 * cause.
 */
package util.sdk.core.crypto;

import util.crypto.CryptoException;
import util.crypto.ErrorCode;
import util.sdk.core.keys.KeyException;
import util.sdk.core.keys.KeyManager;

/**
 * Gives the cipher that opens what was sealed for this SDK: RSA-OAEP under the key pair of
 * KeyManager.
 */
public enum CryptoFactory {
    INSTANCE;

    /**
     * Every caller shares this one Cipher, which has no fields of its own.
     */
    private final Cipher cipher = new Cipher();

    public Cipher getCipher() {
        return cipher;
    }

    /**
     * Decrypts with the SDK's private key.
     */
    public static final class Cipher {
        private Cipher() {
        }

        public byte[] decrypt(byte[] data) throws CryptoException {
            try {
                return KeyManager.instance.getCipher().decrypt(data);
            } catch (KeyException e) {
                // Only KeyException is converted here. Unchecked exceptions from the key cipher
                // pass through unchanged.
                throw new CryptoException(ErrorCode.DEFAULT, e.getMessage(), e);
            }
        }
    }
}
