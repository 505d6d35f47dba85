package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface ValidityPeriod {

    /**
     * Get the validity start date for a product.
     *
     * @return validity start date
     */
    String getStartDate();

    /**
     * Get the validity end date for a product.
     *
     * @return validity end date
     */
    String getEndDate();
}
