/*
 * An immutable pair of the payment type and whether the session succeeded, set once at
 * construction and only read afterwards.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

/**
 * The outcome of a payment session, handed to the payment listeners when it closes.
 */
public final class TransactionContext {

    private final PaymentType paymentType;
    private final boolean successful;

    /**
     * Both values are kept as given; a null payment type is stored as null.
     */
    public TransactionContext(PaymentType paymentType, boolean successful) {
        this.paymentType = paymentType;
        this.successful = successful;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
