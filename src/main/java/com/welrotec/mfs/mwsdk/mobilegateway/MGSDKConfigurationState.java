package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * enum list for the configuration stages of the SDK.
 */

public enum MGSDKConfigurationState {
    NOT_CONFIGURED,
    MG_CARD_DIGITIZATION_CONFIGURED,
    MG_TRANSACTION_HISTORY_CONFIGURED,
    CONFIGURED
}
