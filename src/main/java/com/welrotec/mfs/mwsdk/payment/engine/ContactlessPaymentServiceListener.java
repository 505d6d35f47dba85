/*
 * Adds the contactless stages to the base listener: ready to tap, transaction started, and
 * completion with its TransactionContext.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/**
 * Listener of a contactless payment.
 */
public interface ContactlessPaymentServiceListener extends PaymentServiceListener {

    void onReadyToTap(PaymentService paymentService);

    void onTransactionStarted();

    void onTransactionCompleted(TransactionContext transactionContext);
}
