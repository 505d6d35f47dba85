package com.welrotec.mfs.mwsdk.provisioning.model;

public enum GetAccessTokenMode {

    /**
     * Used when the access token should not be refreshed.
     */
    NO_REFRESH,

    /**
     * Used when the access token should be refreshed.
     */
    REFRESH
}
