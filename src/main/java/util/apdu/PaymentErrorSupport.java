/*
 * Builds the refusal answer for a payment SELECT and reports why, through NotificationHelper or
 * PaymentListenerDispatch. readStored and fetch each return a fresh copy of NOT_ALLOWED, so a
 * caller that changes its answer leaves the shared array intact. store reports a missing card at
 * most once per tap id.
 */
package util.apdu;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.bridge.SdkManager;
import util.notify.NotificationHelper;

/**
 * Answers a payment SELECT that can't go on, and tells the app's listener why: the SDK is not
 * initialized, or no card is activated for payment.
 */
final class PaymentErrorSupport {

    static final String TAG = PaymentErrorSupport.class.getSimpleName();

    /** Header byte, then status word 6985: conditions of use not satisfied. */
    private static final byte[] NOT_ALLOWED = new byte[] { 0, 105, -123 };

    /** The tap whose missing card was last reported. */
    private static int reportedSession = -1;

    private PaymentErrorSupport() {
    }

    /**
     * The SDK is not initialized: tells the listener in which state it is.
     * @param listener the app's listener, may be null
     * @return the answer to the SELECT
     */
    static byte[] readStored(PaymentServiceListener listener) {
        // The SDK state is read now, when the SELECT arrives, and handed to the posted reporter.
        NotificationHelper.getInstance().post(
                new ServiceErrorReporter(listener, SdkManager.getInstance().getState()));
        return NOT_ALLOWED.clone();
    }

    /**
     * No card is activated: the session's flags are cleared.
     */
    static void reset() {
        ApduRouter.INSTANCE.getSession().reset();
    }

    /**
     * Tells the listener once a tap that no card is activated.
     * @param listener the app's listener, may be null
     * @param sessionId the tap
     * @return null: the answer comes from {@link #fetch}
     */
    static synchronized byte[] store(PaymentServiceListener listener, int sessionId) {
        // reportedSession starts at -1, so the first tap with any other id is reported and repeat
        // calls with the same id stay silent. A null listener does not mark the tap as reported.
        // synchronized keeps the check and the update together.
        if (listener != null && sessionId != reportedSession) {
            reportedSession = sessionId;
            // The shifted ordinal leaves 0 in the low status byte.
            PaymentListenerDispatch.notifyError(listener, PaymentServiceErrorCode.NO_DEFAULT_CARD.ordinal() << 8);
        }
        return null;
    }

    /**
     * @param listener the app's listener, may be null
     * @return the answer to a SELECT with no card activated
     */
    static byte[] fetch(PaymentServiceListener listener) {
        return NOT_ALLOWED.clone();
    }
}
