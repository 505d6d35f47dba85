/*
 * Checked exception for crypto setup failures; one constructor keeps a PaymentHelper detail with
 * message and cause, the other carries only a message.
 */
package util.h.xy.crypto;

/**
 * Security exception class
 */
public final class CryptoException extends Exception {

    // for serialization
    private static final long serialVersionUID = -3796529400124172389L;

    // error details
    private PaymentHelper detail;

    public CryptoException( PaymentHelper dets, String msg, Throwable ex ) {
        super(msg, ex);
            detail = dets;
    }

    public CryptoException(String message) {
        super(message);
    }
}
