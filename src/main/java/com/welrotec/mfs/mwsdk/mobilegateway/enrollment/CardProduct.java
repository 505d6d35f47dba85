package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

import java.util.List;

public interface CardProduct {
    /**
     * Get the id of the product.
     *
     * @return product id
     */
    String getProductId();

    /**
     * Get the name of the product.
     *
     * @return product name
     */
    String getProductName();

    /**
     * Get the first part of short description of the product.
     *
     * @return first line of short description
     */
    String getShortDesc1();

    /**
     * Get the second part of short description of the product
     *
     * @return second line of short description
     */
    String getShortDesc2();

    /**
     * Get the long description of the product
     *
     * @return long description
     */
    String getLongDesc();

    /**
     * Get supported topup amount values for the product.
     *
     * @return list of topup amount values
     */
    List<Integer> getTopupAmounts();

    /**
     * Get the refundable deposit for the product.
     *
     * @return refundable deposit
     */
    double getRefundableDeposit();

    /**
     * Get the customer services website url referred by the product.
     *
     * @return customer services website url
     */
    String getCsWebsiteUrl();

    /**
     * Get the customer services phone number referred by the product.
     *
     * @return customer services phone number
     */
    String getCsPhoneNumber();

    /**
     * Get the card art of the card product.
     *
     * @return card art
     */
    CardArt getCardArt();

    /**
     * Get the validity period of the product.
     *
     * @return validity period.
     * @see ValidityPeriod
     */
    ValidityPeriod getValidityPeriod();

}
