/*
 * Builds payment errors as ErrorWrapper instances and delivers them to the current service's
 * listener. The like-shaped methods are aliases of create, isAvailable and report.
 */
package util.apdu;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import util.bridge.ErrorWrapper;
import util.bridge.SdkManager;
import util.notify.NotificationHelper;

/**
 * Builds the payment errors handed to the app's listeners, and reports them to the listener of the
 * app's service.
 */
public final class ErrorFactory {

    private ErrorFactory() {
    }

    /**
     * @param code the error code
     * @param message the message, may be null
     * @return the error
     */
    public static SDKError<PaymentServiceErrorCode> create(PaymentServiceErrorCode code, String message) {
        return new ErrorWrapper<>(code, message);
    }

    public static SDKError<PaymentServiceErrorCode> createError(PaymentServiceErrorCode code, String message) {
        return create(code, message);
    }

    /**
     * @param code the ordinal of the error code shifted left by 8, with a status in its low byte
     * @return the error, its message the status
     */
    public static SDKError<PaymentServiceErrorCode> create(int code) {
        // The high bits index PaymentServiceErrorCode.values() and the low byte becomes the
        // message. For example, 0x0203 gives the third code with message "3". An index past the
        // last code, or a negative code, throws ArrayIndexOutOfBoundsException.
        return create(PaymentServiceErrorCode.values()[code >> 8], Integer.toString(code & 0xff));
    }

    public static SDKError<PaymentServiceErrorCode> fromCode(int code) {
        return create(code);
    }

    public static SDKError<PaymentServiceErrorCode> fromErrorCode(int code) {
        return create(code);
    }

    /**
     * @return whether the SDK is initialized
     */
    public static boolean isAvailable() {
        return SdkManager.getInstance().isInitialized();
    }

    public static boolean create() {
        return isAvailable();
    }

    /**
     * Hands the error to the listener of the app's service on the main thread.
     * @param code the error code
     * @param message the message, may be null
     */
    public static void report(PaymentServiceErrorCode code, String message) {
        // When getKey gives null, the error is dropped without a trace.
        final PaymentServiceListener listener = ConfigHolder.instance.getKey();
        if (listener == null) {
            return;
        }
        final SDKError<PaymentServiceErrorCode> error = create(code, message);
        // The error is built on the calling thread; only the onError call is posted through the
        // helper.
        NotificationHelper.getInstance().post(() -> listener.onError(error));
    }

    public static void reportError(PaymentServiceErrorCode code, String message) {
        report(code, message);
    }
}
