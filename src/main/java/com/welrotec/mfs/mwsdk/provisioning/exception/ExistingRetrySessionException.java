/*
 * Checked exception whose two constructors pass a message, and optionally a cause, straight to
 * Exception.
 */
package com.welrotec.mfs.mwsdk.provisioning.exception;

/**
 * Thrown when a retry session already exists.
 */
public class ExistingRetrySessionException extends Exception {

    /**
     * Fixed serial version keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 8360700476772223687L;

    public ExistingRetrySessionException(String detailMessage) {
        super(detailMessage);
    }

    public ExistingRetrySessionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
