/*
 * Static reporting helpers for the mobile gateway. Elapsed-time and event lines go to the Logger,
 * and the terms session id is held in one synchronized static field. A failed call's
 * CodedException becomes a GatewayErrorInfo. The three aliases all return toErrorInfo's result,
 * which is also the MobileGatewayError that toGatewayError hands back.
 */
package util.codec;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;

import util.callback.dispatch.GatewayErrorInfo;
import util.decoding.Logger;
import util.io.CodedException;

/**
 * Mobile-gateway reporting: timings and events go to the log, and a failed
 * gateway call (a CodedException) is turned into the error its listener gets.
 */
public final class Metrics {

    private static final String TAG = Metrics.class.getSimpleName();

    private static String sessionId;

    private Metrics() {
    }

    /** Logs how long the step named took since startTime (System.currentTimeMillis()). */
    public static void record(String name, long startTime) {
        // For example, a start taken 250 ms earlier logs "name 250 ms".
        Logger.debug(TAG, name + " " + (System.currentTimeMillis() - startTime) + " ms");
    }

    public static void record(String event, String detail) {
        Logger.logEvent(event, detail);
    }

    /** The terms and conditions session that the gateway issued with the last eligibility answer. */
    public static synchronized String getSessionId() {
        return sessionId;
    }

    public static synchronized void setSessionId(String termsSessionId) {
        sessionId = termsSessionId;
    }

    /**
     * The error for a gateway call that failed: the exception's code is the HTTP status
     * (none when 0), its sub-code the gateway's own code (none when 0).
     */
    public static GatewayErrorInfo toErrorInfo(CodedException exception) {
        GatewayErrorInfo info = new GatewayErrorInfo();
        // Every result is a communication error; a null exception yields a result with only that
        // code.
        info.setSdkErrorCode(MGErrorCode.COMMUNICATION_ERROR);
        if (exception == null) {
            return info;
        }
        // A zero code leaves its field unset, so a 0 status or sub-code never reaches the
        // listener.
        if (exception.getCode() != 0) {
            info.setHttpStatusCode(exception.getCode());
        }
        if (exception.getSubCode() != 0) {
            info.setServerErrorCode(exception.getSubCode());
        }
        if (exception.getMessage() != null) {
            info.setMessage(exception.getMessage());
        }
        info.setCausingException(exception);
        return info;
    }

    public static GatewayErrorInfo fromError(CodedException exception) {
        return toErrorInfo(exception);
    }

    public static GatewayErrorInfo fromException(CodedException exception) {
        return toErrorInfo(exception);
    }

    public static MobileGatewayError toGatewayError(CodedException exception) {
        return toErrorInfo(exception);
    }
}
