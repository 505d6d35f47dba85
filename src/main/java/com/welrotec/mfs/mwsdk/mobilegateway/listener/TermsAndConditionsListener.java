/*
 * A callback pair for a terms request. Success echoes the product id so the answer can be matched
 * to its request; the error carries no product id.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

/**
 * Receives the terms and conditions of a card product.
 */
public interface TermsAndConditionsListener {

    void onSuccess(String productId, TermsAndConditions termsAndConditions);

    void onError(MobileGatewayError error);
}
