/*
 * Names the two kinds of PIN a provisioning request can ask the user for.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Kind of PIN the provisioning service asks for.
 */
public enum ProvisioningServicePinType {
    ACTIVATION_CODE,
    MOBILE_PIN
}
