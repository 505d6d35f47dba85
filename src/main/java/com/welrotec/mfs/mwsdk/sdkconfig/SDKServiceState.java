package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * SDK service state constants.
 * This constants are used for determining the state of SDK.
 */

public enum SDKServiceState {

    /**
     * Represents as if the SDK is not initialized.
     */
    STATE_NOT_INITIALIZED,

    /**
     * Represents as if the initialization is in progress.
     */
    STATE_INITIALIZING_IN_PROGRESS,

    /**
     * Represents as the SDK is already initialized.
     */
    STATE_INITIALIZED
}
