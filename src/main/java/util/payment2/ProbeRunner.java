/*
 * Starts a new thread for each report. When both of the report's flags are set, it tells the
 * registered listener that authentication is needed, using the stored verification method and the
 * activated service.
 */
package util.payment2;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.cvm.service.ProfileService;
import util.model.Defaults;
import util.model.Holder;
import util.model.ResultKey;
import util.wallet.sdk.service.ListenerRegistry;

/**
 * Runs a device report on its own thread: a report that asks for the cardholder's verification
 * (both of its flags set) has the listener registered for the payment asked for it. An
 * uncaught error of the thread is reported as a payment in the wrong state.
 */
public class ProbeRunner {

    private static final String TAG = ProbeRunner.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    public void runProbe(final DeviceReporter2 report) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Both flags must be true: debug true with trace false returns without doing
                // anything.
                if (!report.isDebugEnabled() || !report.isTraceEnabled()) {
                    return;
                }
                PaymentServiceListener listener = ListenerRegistry.getListener();
                Holder method = Defaults.getDefault().get(ResultKey.CH_METHOD);
                // Nothing happens if no listener is registered or no method has been stored under
                // CH_METHOD.
                if (listener != null && method != null) {
                    PaymentService service = ProfileService.getInstance().getActivatedPaymentService();
                    // The stored value is cast to CHVerificationMethod, so a value of another type
                    // throws ClassCastException, which the thread's handler receives. The service
                    // may be null.
                    listener.onAuthenticationRequired(service, (CHVerificationMethod) method.getValue(), 0L);
                }
            }
        });
        // Installed before start, so it covers anything run() throws.
        thread.setUncaughtExceptionHandler(new UncaughtHandler(this));
        thread.start();
    }
}
