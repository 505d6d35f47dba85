/*
 * Callbacks through which a payment service asks for cardholder authentication, with the method
 * and an expiry in seconds, or reports an SDKError typed by PaymentServiceErrorCode.
 */
package com.welrotec.mfs.mwsdk.payment;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

public interface PaymentServiceListener {
    String TRANSACTION_CONTEXT_KEY = "TransactionContext";

    void onAuthenticationRequired(PaymentService sender, CHVerificationMethod cvm, long expiryInSeconds);

    void onError(SDKError<PaymentServiceErrorCode> error);
}
