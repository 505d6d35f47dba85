/*
 * Adds one callback: the remote payment data is ready, with the service to read it from and the
 * session outcome.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/**
 * Listener of a remote (in-app) payment.
 */
public interface RemotePaymentServiceListener extends PaymentServiceListener {

    void onDataReadyForPayment(PaymentService paymentService, TransactionContext transactionContext);
}
