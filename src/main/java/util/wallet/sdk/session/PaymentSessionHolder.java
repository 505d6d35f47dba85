/*
 * One shared, volatile slot for the current PaymentController. setCurrent replaces it, setting
 * null clears it, and getCurrent is null until something is set.
 */
package util.wallet.sdk.session;

import util.cvm.service.PaymentController;

/**
 * Holds the payment session in progress: its listener and the payment service that runs it.
 */
public enum PaymentSessionHolder {
    INSTANCE;

    private volatile PaymentController current;

    public PaymentController getCurrent() {
        return current;
    }

    public void setCurrent(PaymentController current) {
        this.current = current;
    }
}
