package util.sdk.wallet.error;

/**
 * Unchecked exception of the wallet SDK, with a message and an optional cause.
 */
public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
