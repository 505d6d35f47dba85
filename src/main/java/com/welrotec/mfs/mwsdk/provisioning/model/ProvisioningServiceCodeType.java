package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * this will Contain the ProvisioningServiceCodeType.
 *
 */
public enum ProvisioningServiceCodeType {
    /**
     * activation code
     */
    ACTIVATION_CODE,

    /**
     * mobile pin
     */
    MOBILE_PIN
}
