/*
 * Carries a provisioning-service error as an SDKError. Every constructor funnels into the
 * seven-argument one, which copies the additional-information map. The two constructors without a
 * reason code store -1 as the reason code. Only the constructor that takes errorDetails fills that
 * field; with any other constructor it stays null.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import java.util.HashMap;
import java.util.Map;

/**
 * Error reported by the provisioning service: the error code, the server's error and reason
 * codes, the request it belongs to, a message and any additional information.
 */
public class ProvisioningServiceError implements SDKError<ProvisioningServiceErrorCodes> {

    private final ProvisioningServiceErrorCodes errorCode;
    private final int serverErrorCode;
    private final int reasonCode;
    private final String requestId;
    private final String errorMessage;
    private final Throwable cause;
    /**
     * A private copy, or null when none was given. The getter returns this copy itself, so changes
     * made through it show in later calls.
     */
    private final HashMap<String, Object> additionalInformation;
    /**
     * Not final because only the details constructor assigns it, after delegating; every other
     * path leaves it null.
     */
    private String errorDetails;

    public ProvisioningServiceError(ProvisioningServiceErrorCodes errorCode, int serverErrorCode, int reasonCode,
                                    String requestId, String errorMessage, Map<String, Object> additionalInformation) {
        // Delegates with no cause.
        this(errorCode, serverErrorCode, reasonCode, requestId, errorMessage, null, additionalInformation);
    }

    /** An error the server answered with a message and details, but no reason code. */
    public ProvisioningServiceError(ProvisioningServiceErrorCodes errorCode, String errorMessage, int serverErrorCode,
                                    String requestId, String errorDetails, Map<String, Object> additionalInformation) {
        // Its parameter order differs from the first constructor: the message comes before the
        // server code, and a details string sits where the reason code would be. The reason code
        // becomes -1.
        this(errorCode, serverErrorCode, -1, requestId, errorMessage, null, additionalInformation);
        this.errorDetails = errorDetails;
    }

    /** An error the server answered without a reason code, with the exception behind it, if any. */
    public ProvisioningServiceError(ProvisioningServiceErrorCodes errorCode, int serverErrorCode, String errorMessage,
                                    String requestId, Map<String, Object> additionalInformation, Throwable cause) {
        // Also stores -1 as the reason code, and passes the cause through.
        this(errorCode, serverErrorCode, -1, requestId, errorMessage, cause, additionalInformation);
    }

    public ProvisioningServiceError(ProvisioningServiceErrorCodes errorCode, int serverErrorCode, int reasonCode,
                                    String requestId, String errorMessage, Throwable cause,
                                    Map<String, Object> additionalInformation) {
        this.errorCode = errorCode;
        this.serverErrorCode = serverErrorCode;
        this.reasonCode = reasonCode;
        this.requestId = requestId;
        this.errorMessage = errorMessage;
        this.cause = cause;
        // Copied, so later changes to the caller's map do not reach this error.
        this.additionalInformation = additionalInformation == null ? null : new HashMap<>(additionalInformation);
    }

    @Override
    public ProvisioningServiceErrorCodes getErrorCode() {
        return errorCode;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getProvisioningServiceRequestId() {
        return requestId;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    /** The server's details of the error, where it gave any. */
    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public HashMap<String, Object> getAdditionalInformation() {
        return additionalInformation;
    }

    @Override
    public Throwable getCausingException() {
        return cause;
    }

    @Override
    public String toString() {
        // Prints the error code, then serverErrorCode/reasonCode, then the message. For example,
        // server code 400 with no reason code prints as "<code> 400/-1 <message>", and a null
        // message prints as "null".
        return errorCode + " " + serverErrorCode + "/" + reasonCode + " " + errorMessage;
    }
}
