/*
 * Unchecked RuntimeException for SDK internals, with one constructor for a message alone and one
 * for a message plus cause. Callers need not declare it.
 */
package util.sdk.internal.errors;

/**
 * Unchecked exception of the SDK's internals.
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
