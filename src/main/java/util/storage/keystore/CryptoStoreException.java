package util.storage.keystore;

/**
 * Exception thrown when cryptographic or storage operations fail.
 */
public final class CryptoStoreException extends Exception {

    /**
     * Fixed so that serialized forms stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = -804346034704381127L;

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param message the detail message
     */
    public CryptoStoreException(final String message) {
        super(message);
    }
}
