/*
 * Wraps each notification in its own Runnable and posts it through the NotificationHelper
 * instance, so callers return before the listener is called. The runnables log under this class's
 * tag through getTag.
 */
package util.apdu;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.notify.NotificationHelper;

/**
 * Tells the app's payment listener, on the main thread, of an error and of the start and end of a
 * contactless transaction.
 */
public final class PaymentListenerDispatch {

    private static final String TAG = PaymentListenerDispatch.class.getSimpleName();

    private PaymentListenerDispatch() {
    }

    /**
     * Package-private so the notify runnables can log under this class's simple name.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * @param listener the app's listener
     * @param errorCode the ordinal of the error code shifted left by 8, with a status in its low byte
     */
    public static void notifyError(PaymentServiceListener listener, int errorCode) {
        // A null listener is accepted here, because the runnable checks the listener when it runs.
        NotificationHelper.getInstance().post(new NotifyErrorRunnable(listener, errorCode));
    }

    public static void notifyTransactionStarted(PaymentServiceListener listener) {
        NotificationHelper.getInstance().post(new NotifyTransactionStartedRunnable(listener));
    }

    public static void notifyTransactionCompleted(PaymentServiceListener listener, TransactionContext context) {
        NotificationHelper.getInstance().post(new NotifyTransactionCompletedRunnable(listener, context));
    }
}
