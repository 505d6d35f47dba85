package com.welrotec.mfs.mwsdk.payment;

import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;

/**
 * The payment module of the SDK, from {@link PaymentBusinessManager#getPaymentBusinessService()}.
 */
public interface PaymentBusinessService extends BusinessService {

    /**
     * @return the payment service of the card activated for payment, or null if none is.
     */
    PaymentService getActivatedPaymentService();
}
