/*
 * Read-only card details: product, last PAN and token digits with expiry dates, descriptions,
 * issuer contacts, policy links and token id, plus extra string pairs returned by getKeyValues.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

import java.util.HashMap;

public interface CardMetaData {

    String getProductId();

    String getProductName();

    String getPanLastDigits();

    String getPanExpiryDate();

    String getTokenLastDigits();

    String getTokenExpiryDate();

    String getShortDescription();

    String getLongDescription();

    String getIssuerName();

    String getIssuerPhoneNumber();

    String getIssuerEmail();

    String getIssuerWebsite();

    String getTermsAndConditionsUrl();

    String getPrivacyPolicyUrl();

    String getTokenID();

    HashMap<String,String> getKeyValues();

}
