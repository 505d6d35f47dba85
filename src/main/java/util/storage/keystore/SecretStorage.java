package util.storage.keystore;

/**
 * Interface for accessing a stored secret key.
 */
public interface SecretStorage {
    /**
     * Checks whether the underlying key storage has been initialized with a key.
     *
     * @return {@code true} if a secret key has been stored; {@code false} otherwise.
     */
    boolean isInitialized();

    /**
     * Retrieves the secret key from storage.
     *
     * @return The secret key as a byte array.
     * @throws CryptoStoreException If the key cannot be retrieved from the underlying storage.
     */
    byte[] getKey() throws CryptoStoreException;

    /**
     * Persists the provided secret key into the underlying storage.
     *
     * @param secretKey The key to store.
     * @throws CryptoStoreException If the key storage fails.
     */
    void setKey(final byte[] secretKey) throws CryptoStoreException;
}
