/*
 * The checked base of the gateway exceptions, with an optional cause for wrapping a lower-level
 * failure.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.exception;

/**
 * Thrown when an answer of the Mobile Gateway can't be used.
 */
public class MGException extends Exception {

    private static final long serialVersionUID = 1L;

    public MGException(String message) {
        super(message);
    }

    public MGException(String message, Throwable cause) {
        super(message, cause);
    }
}
