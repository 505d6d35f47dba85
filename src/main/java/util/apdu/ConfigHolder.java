/*
 * Single shared holder of the app's APDUProcessorSetupCallbacks and of the payment listener taken
 * from it; INSTANCE, holder and instance are the same object. The listener is created lazily by
 * getKey or eagerly by load. It is dropped whenever the service changes or reset runs. Calls into
 * the service are made outside the lock, so two threads may each create a listener.
 */
package util.apdu;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.APDUProcessorSetupCallbacks;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.cvm.service.SessionManager;
import util.payment2.PaymentServiceManager;

/**
 * Holds the app's host card emulation service and what it hands in through
 * {@link APDUProcessorSetupCallbacks}: its plug-ins, its payment listener and its card activation.
 */
public final class ConfigHolder {

    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public static final ConfigHolder holder = INSTANCE;

    public static final ConfigHolder instance = INSTANCE;

    private APDUProcessorSetupCallbacks service;

    private PaymentServiceListener listener;

    private ConfigHolder() {
    }

    /**
     * Keeps the service that received the command APDU.
     * @param service the app's service
     */
    public synchronized void setService(APDUProcessorSetupCallbacks service) {
        // A different service drops the old listener; setting the same service again keeps it.
        if (this.service != service) {
            this.service = service;
            this.listener = null;
        }
    }

    /**
     * Has the service register its plug-ins with the session manager, and takes its listener.
     */
    public void load() {
        APDUProcessorSetupCallbacks current;
        synchronized (this) {
            // The service is read under the lock but called outside it; its plug-ins register
            // before the session manager is marked connected.
            current = service;
        }
        if (current == null) {
            return;
        }
        current.setupPluginRegistration();
        SessionManager.getInstance().setConnected(true);
        synchronized (this) {
            listener = current.setupListener();
        }
    }

    /**
     * A new card is to be activated: the service activates it, its contactless payment goes through
     * the pre-payment flow, and its plug-ins are registered again at the next SELECT.
     */
    public void reset() {
        APDUProcessorSetupCallbacks current;
        synchronized (this) {
            current = service;
            // Cleared here so the next getKey asks the service for a fresh listener.
            listener = null;
        }
        SessionManager.getInstance().clear();
        // A failed activation is reported as CARD_ACTIVATION_FAILED and skips the contactless
        // preparation. With no service neither happens, but the session manager is still cleared.
        if (current != null && !current.setupCardActivation()) {
            ErrorFactory.report(PaymentServiceErrorCode.CARD_ACTIVATION_FAILED, null);
        } else if (current != null) {
            PaymentServiceManager.prepare(PaymentType.CONTACTLESS);
        }
    }

    /**
     * @return the app's payment listener, or null without a service
     */
    public PaymentServiceListener getKey() {
        APDUProcessorSetupCallbacks current;
        synchronized (this) {
            // Without a service this returns null. Otherwise the service is asked outside the
            // lock, and whatever it returns is cached; a null result is asked for again on the
            // next call.
            if (listener != null || service == null) {
                return listener;
            }
            current = service;
        }
        PaymentServiceListener created = current.setupListener();
        synchronized (this) {
            listener = created;
        }
        return created;
    }

    /**
     * @return the app's payment listener, as {@link #getKey()} gives it
     */
    public PaymentServiceListener getListener() {
        return getKey();
    }
}
