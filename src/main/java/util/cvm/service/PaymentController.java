/*
 * Mutable holder for a payment service listener, a payment service and a card activation listener,
 * with setters that store values and getters that return them. Each accessor also steps the static
 * stateIndex and stateCounter modulo 128; these counters are shared by all instances and are kept
 * apart from the stored references.
 */
package util.cvm.service;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.CardActivationListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

/**
 * Provides control over MWSDK payment services.
 */
public final class PaymentController {

    /**
     * Stored by setPaymentListener and returned by getPaymentListener; no null check is made.
     */
    private PaymentServiceListener paymentListener;
    /**
     * Stored by setPaymentService and returned as is by getPaymentService.
     */
    private PaymentService paymentService;
    private CardActivationListener activationListener;
    private static int stateIndex = 0;
    private static int stateCounter = 1;

    public void setPaymentListener(final PaymentServiceListener paymentListener) {
        int unused = 2 % 2;
        int current = stateCounter;
        int step = -121;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this adds 121: with stateCounter at 1,
        // stateIndex becomes 122.
        int sum = (current ^ -step) + ((current & -step) << 1);
        stateIndex = sum % 128;
        if (sum % 2 != 0) {}
        // Replaces any earlier listener; the reference is kept, not copied.
        this.paymentListener = paymentListener;
        int currentIndex = stateIndex;
        int next = (currentIndex ^ 0x77) + ((currentIndex & 0x77) << 1);
        stateCounter = next % 128;
        if (next % 2 == 0) {}
    }

    public void setPaymentService(final PaymentService paymentService) {
        int unused = 2 % 2;
        int next = stateIndex + 121;
        stateCounter = next % 128;
        if (next % 2 == 0) {}
        // Overwrites the previous service; passing null clears it.
        this.paymentService = paymentService;
        int current = stateCounter;
        int step = -53;
        int sum = (current ^ -step) + ((current & -step) << 1);
        stateIndex = sum % 128;
        if (sum % 2 != 0) {}
    }

    public PaymentService getPaymentService() {
        int unused = 2 % 2;
        // -(-9) is 9 and ~9 is -10, so this works out to stateCounter + 9.
        int next = stateCounter - ~-(-9) - 1;
        stateIndex = next % 128;
        if (next % 2 != 0) {}
        PaymentService service = paymentService;
        int current = stateCounter;
        int step = -93;
        // ((a | b) << 1) - (a ^ b) is another form of a + b, here adding 93.
        int sum = ((current | -step) << 1) - (current ^ -step);
        stateIndex = sum % 128;
        if (sum % 2 != 0) {}
        return service;
    }

    public PaymentServiceListener getPaymentListener() {
        int unused = 2 % 2;
        int current = stateIndex;
        int next = (current ^ 0x33) + ((current & 0x33) << 1);
        stateCounter = next % 128;
        PaymentServiceListener listener;
        switch (next % 2 == 0 ? 0 : 1) {
            case 1:
                // Returns the stored listener without change, possibly null.
                listener = paymentListener;
                break;
            default:
                listener = paymentListener;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return listener;
    }

    public CardActivationListener getActivationListener() {
        int unused = 2 % 2;
        int next = stateIndex + 1;
        stateCounter = next % 128;
        if (next % 2 == 0) {}
        // Read before the counters are stepped, so the returned value is the field as it stood on
        // entry.
        CardActivationListener listener = activationListener;
        int current = stateIndex;
        int after = (current ^ 0x51) + ((current & 0x51) << 1);
        stateCounter = after % 128;
        switch (after % 2 == 0 ? 48 : 76) {
            case 48:
                try {
                    ((PaymentController) null).superHashCode();
                    return listener;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return listener;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
