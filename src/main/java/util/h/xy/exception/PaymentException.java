package util.h.xy.exception;

import util.sdk.wallet.error.BaseException;

/**
 * The payment exception.
 */
public final class PaymentException extends BaseException {

    private static final long serialVersionUID = 5905126709328346945L;

    /**
     * Creates a payment exception.
     *
     * @param message The message
     */
    public PaymentException(final String message) {
        super(message);
    }

    /**
     * Creates a payment exception.
     *
     * @param message The message
     * @param cause   The throwable cause
     */
    public PaymentException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
