package com.welrotec.mfs.mwsdk.dcm;

import java.util.List;

/**
 * The Interface DigitalizedCardDetails.
 */
public interface DigitalizedCardDetails {

    /**
     * Checks if is payment type supported.
     *
     * @param type the type
     * @return true, if is payment type supported
     */
    boolean isPaymentTypeSupported(PaymentType type);

    /**
     * Gets the tokenized card id.
     *
     * @return the tokenized card id
     */
    String getTokenizedCardID();

    /**
     * Gets the product id.
     *
     * @return the product id
     */
    String getProductID();

    /**
     * Gets the scheme.
     *
     * @return the scheme
     */
    String getScheme();

    /**
     * Gets the last four digits.
     *
     * @return the last four digits
     */
    String getLastFourDigits();

    /**
     * Gets the pan expiry.
     *
     * @return the pan expiry
     */
    String getPanExpiry();

    /**
     * Gets the last four digits of dpan.
     *
     * @return the last four digits of dpan
     */
    String getLastFourDigitsOfDPAN();

    /**
     * Gets the container value for a given key.
     *
     * @param key the key
     * @return the value
     */
    String getValue(String key);

    PaymentType[] paymentTypeSupported();

    List<String> getQrAIDs();
    boolean isVisaODASupported();
    boolean isVisaODACertificateExpired();

    int getCVMResetTimeout();
    int getDualTapResetTimeout();

}
