package util.storage.db;

/**
 * Exception thrown when record store operations fail.
 */
public final class StoreException extends Exception {

    /**
     * Fixed so that serialized forms stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = -3660096310826998385L;

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param message the detail message
     */
    public StoreException(final String message) {
        super(message);
    }
}
