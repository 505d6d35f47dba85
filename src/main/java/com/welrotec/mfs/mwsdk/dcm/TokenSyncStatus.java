package com.welrotec.mfs.mwsdk.dcm;

/**
 * Returns the status after completion of token sync operation
 *
 */
public enum TokenSyncStatus {

    /**
     * Token sync is successful
     */
    TOKEN_SYNC_STATUS_SUCCESS,

    /**
     * Token sync has failed
     */
    TOKEN_SYNC_STATUS_FAIL
}
