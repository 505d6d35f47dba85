package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface IDVMethod {

    String getId();

    /**
     * Get the value of authentication method.
     * @return value
     */
    String getValue();

    String getType();

    boolean isOtpRequired();
}
