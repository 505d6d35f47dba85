/*
 * An unchecked exception for a failed decode that keeps the underlying failure and reports it
 * through getCause.
 */
package util.codec3;

public final class DecodeException extends IllegalStateException {
	DecodeException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    private Throwable cause;

}
