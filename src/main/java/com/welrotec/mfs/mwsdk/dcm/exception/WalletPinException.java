package com.welrotec.mfs.mwsdk.dcm.exception;

/**
 * Exception related to the wallet PIN.
 */
public class WalletPinException extends Exception {

    /**
     * Fixed serial id keeps serialized instances compatible across builds of this class.
     */
    private static final long serialVersionUID = -9087769067438085424L;

    /**
     * Constructs an {@code WalletPinException} with the specified detail message.
     *
     * @param msg the detail message
     */
    public WalletPinException(final String msg) {
        // No cause is attached, so getCause() returns null.
        super(msg);
    }

    /**
     * Constructs an {@code WalletPinException} with the specified detail message and cause.
     *
     * @param msg the detail message
     * @param e the cause
     */
    public WalletPinException(final String msg, final Throwable e) {
        super(msg, e);
    }
}
