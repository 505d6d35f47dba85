/*
 * Unchecked, so callers need not declare it, unlike the checked MGException family.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.exception;

/**
 * Thrown when the SDK can't carry out a Mobile Gateway operation with the data it holds.
 */
public class MGSDKException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MGSDKException(String message) {
        super(message);
    }
}
