/*
 * Carries the error code, message and cause of a failed wallet secure enrollment as an immutable
 * SDKError, each returned exactly as the constructor received it.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import java.util.HashMap;

/**
 * Error of the wallet's secure enrollment.
 */
public class WalletSecureEnrollmentError implements SDKError<ProvisioningServiceErrorCodes> {

    private final ProvisioningServiceErrorCodes errorCode;
    private final String errorMessage;
    private final Throwable cause;

    /**
     * No argument is checked, so any of them may be null.
     */
    public WalletSecureEnrollmentError(ProvisioningServiceErrorCodes errorCode, String errorMessage, Throwable cause) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    @Override
    public ProvisioningServiceErrorCodes getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public HashMap<String, Object> getAdditionalInformation() {
        // Returns a new empty map on every call, so a caller may fill it without changing this
        // error.
        return new HashMap<>();
    }

    @Override
    public Throwable getCausingException() {
        return cause;
    }
}
