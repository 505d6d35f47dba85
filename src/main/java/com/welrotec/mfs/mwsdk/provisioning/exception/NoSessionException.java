/*
 * Checked exception whose two constructors hand a message, and optionally a cause, straight to
 * Exception; callers must catch or declare it.
 */
package com.welrotec.mfs.mwsdk.provisioning.exception;

public class NoSessionException extends Exception {

    private static final long serialVersionUID = 6904741591998915718L;

    public NoSessionException(String detailMessage) {
        super(detailMessage);
    }

    public NoSessionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
