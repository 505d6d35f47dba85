package com.welrotec.mfs.mwsdk.mobilegateway;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;

/**
 * An error reported by the Mobile Gateway or by the SDK while talking to it.
 */
public interface MobileGatewayError {

    /**
     * @return the error code sent by the gateway, -1 when none was received
     */
    int getServerErrorCode();

    /**
     * @return the SDK's classification of the error
     */
    MGErrorCode getSDKErrorCode();

    /**
     * @return the HTTP status of the answer, -1 when none was received
     */
    int getHTTPStatusCode();

    /**
     * @return the message that goes with the error
     */
    String getMessage();

    /**
     * @return the exception that caused the error, if any
     */
    Exception getCausingException();
}
