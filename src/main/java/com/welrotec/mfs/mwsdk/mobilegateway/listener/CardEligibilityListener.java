/*
 * A callback pair for an eligibility check. Success brings the terms and conditions together with
 * the issuer's data; failure brings only a gateway error.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

/**
 * Receives the answer to a card eligibility check: the terms and conditions to accept before digitization.
 */
public interface CardEligibilityListener {

    void onSuccess(TermsAndConditions termsAndConditions, IssuerData issuerData);

    void onError(MobileGatewayError error);
}
