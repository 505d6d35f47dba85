/*
 * Lazily created singleton guarded by the class lock. getInstance creates it on the first call,
 * initialize stores the controller listener, and the activated payment service is set and read
 * through its accessors. reset clears both fields and drops the instance, so the next getInstance
 * builds a fresh one; references already held elsewhere still point to the old, emptied object.
 */
package util.cvm.service;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessService;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;

/**
 * The payment module's business service, initialized when the payment module
 * is configured and dropped when the SDK is reset.
 */
public final class ProfileService implements PaymentBusinessService {

    private static final String TAG = ProfileService.class.getName();

    private static ProfileService instance;

    private SDKControllerListener listener;

    private PaymentService activatedService;

    private ProfileService() {
    }

    public static synchronized ProfileService getInstance() {
        if (instance == null) {
            instance = new ProfileService();
        }
        return instance;
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Only stores the listener. Nothing in this body throws the declared exception.
     */
    public void initialize(SDKControllerListener listener) throws InternalComponentException {
        this.listener = listener;
    }

    @Override
    public PaymentService getActivatedPaymentService() {
        return activatedService;
    }

    /** Makes the given payment service the activated one. */
    public void setActivatedPaymentService(PaymentService service) {
        activatedService = service;
    }

    public void reset() {
        // Locks the same monitor as the static synchronized getInstance, so a concurrent
        // getInstance sees either the old instance or a fresh one.
        synchronized (ProfileService.class) {
            listener = null;
            activatedService = null;
            instance = null;
        }
    }
}
