package util.crypto4;

/**
 * The interface for key derivation functions.
 */
public interface KeyProvider extends Action {

    /**
     * Derives a key for encryption or decryption.
     * @return the derived key
     */
    byte[] deriveKey();
}
