/*
 * Listener for credential timeouts: one callback gives the service, the verification method and
 * the expiry in seconds, another reports countdown seconds.
 */
package com.welrotec.mfs.mwsdk.payment;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

public interface CVMResetTimeoutListener {
    void onCredentialsTimeout(PaymentService paymentService, CHVerificationMethod cvm, long timeoutExpiryInSeconds);

    void onCredentialsTimeoutCountDown(int sec);
}
