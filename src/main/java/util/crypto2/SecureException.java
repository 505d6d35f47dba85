package util.crypto2;

/**
 * Thrown to indicate security-related failures.
 */
public final class SecureException extends Exception {
    /**
     * Fixed so that serialized forms stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = -8208748247352059308L;

    /**
     * Constructs a new SecureException with the specified detail message.
     *
     * @param message the detail message
     */
    public SecureException(final String message) {
        super(message);
    }
}
