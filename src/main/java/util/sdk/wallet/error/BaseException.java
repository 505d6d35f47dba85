/*
 * Gives the internal errors BaseException a wallet-package name, passing message and cause
 * straight to it.
 */
package util.sdk.wallet.error;

/**
 * {@link util.sdk.internal.errors.BaseException} under the name that {@link util.h.xy.exception.PaymentException} imports.
 */
public class BaseException extends util.sdk.internal.errors.BaseException {

    /**
     * Fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
