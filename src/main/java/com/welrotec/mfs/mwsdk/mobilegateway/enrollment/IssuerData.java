/*
 * Issuer contact details: name, phone number, website and email.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface IssuerData {

    String getName();

    String getPhoneNumber();

    String getWebsite();

    String getEmail();
}
