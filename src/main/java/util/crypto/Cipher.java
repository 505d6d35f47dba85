package util.crypto;

/**
 * Implementations turn bytes into ciphertext and back, reporting failures as CryptoException.
 */
public interface Cipher {
    /**
     * Encrypts plaintext to ciphertext.
     */
    byte[] encrypt(byte[] plaintext) throws CryptoException;

    /**
     * Decrypts ciphertext to plaintext.
     */
    byte[] decrypt(byte[] ciphertext) throws CryptoException;
}
