/*
 * A checked exception that configure throws when it rejects a configuration; it carries a message
 * only, with no cause.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.exception;

/**
 * Thrown when the Mobile Gateway configuration can't be used.
 */
public class MGConfigurationException extends MGException {

    private static final long serialVersionUID = 1L;

    public MGConfigurationException(String message) {
        super(message);
    }
}
