package util.storage.keys;

import java.io.IOException;

import util.storage.keystore.CryptoStoreException;

/**
 * Interface for a secure key-value store.
 */
public interface SecureStore {
    /**
     * Opens the store's storage, creating it on first use.
     *
     * @throws CryptoStoreException if the storage cannot be opened
     */
    void open() throws CryptoStoreException;

    /**
     * Unlocks the store with a password given twice; with both null, with the device's own key
     * from SecretStorage. The first call sets the password, later calls must give the same one.
     *
     * @throws CryptoStoreException if the passwords differ or don't unlock the store
     */
    void initialize(char[] password, char[] confirm) throws CryptoStoreException;

    /**
     * Checks whether a record with the given ID exists in the store.
     *
     * @param id the unique identifier of the record
     * @return true if the record exists; false otherwise
     * @throws IOException if an I/O error occurs
     */
    boolean contains(String id) throws IOException, CryptoStoreException;

    /**
     * Stores the given byte data under the specified ID.
     *
     * @param id   the unique identifier for the record
     * @param data the data to be stored
     * @throws CryptoStoreException if the store fails
     * @throws IOException if an I/O error occurs
     */
    void put(String id, byte[] data) throws CryptoStoreException, IOException;

    /**
     * Retrieves the data associated with the given ID.
     *
     * @param id the unique identifier of the record
     * @return the stored byte data
     * @throws IOException if an I/O error occurs
     * @throws CryptoStoreException if the store fails
     */
    byte[] get(String id) throws IOException, CryptoStoreException;

    /**
     * Removes the record associated with the given ID from the store.
     *
     * @param id the unique identifier of the record to delete
     * @throws IOException if an I/O error occurs
     * @throws CryptoStoreException if the store fails
     */
    void remove(String id) throws IOException, CryptoStoreException;

    /**
     * Clears the secure store.
     *
     * @throws CryptoStoreException if the store fails
     */
    void clear() throws CryptoStoreException;

    /**
     * Verifies the given passwords.
     *
     * @param password the raw password
     * @param confirm the second password
     * @return true if verification succeeds; false otherwise
     * @throws CryptoStoreException if the store fails
     */
    boolean verifyPassword(char[] password, char[] confirm) throws CryptoStoreException;
}
