package com.welrotec.mfs.mwsdk.exception;

/**
 * Exception related to device CVM.
 */
public class DeviceCVMException extends Exception {

    /**
     * Constructs an {@code DeviceCVMException} with the specified detail message.
     *
     * @param msg the detail message
     */
    public DeviceCVMException(final String msg) {
        // Declares no serialVersionUID, so the serialized form depends on the class shape.
        super(msg);
    }

    /**
     * Constructs an {@code DeviceCVMException} with the specified detail message and cause.
     *
     * @param msg the detail message
     * @param e the cause
     */
    public DeviceCVMException(final String msg, final Throwable e) {
        // The cause is passed straight to Exception and may be null.
        super(msg, e);
    }
}
