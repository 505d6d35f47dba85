/*
 * Adds one callback: the QR payment data is ready, with the service to read it from and the
 * session outcome.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/**
 * Listener of a QR code payment.
 */
public interface QRCodePaymentServiceListener extends PaymentServiceListener {

    void onDataReadyForPayment(PaymentService paymentService, TransactionContext transactionContext);
}
