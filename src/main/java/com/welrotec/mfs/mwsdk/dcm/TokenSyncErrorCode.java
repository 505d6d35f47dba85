package com.welrotec.mfs.mwsdk.dcm;

/**
 * Returns reasons of the synchronization failure.
 *
 */
public enum TokenSyncErrorCode {

    /**
     * Internal component error.
     */
    TOKEN_SYNC_INTERNAL_COMPONENT_ERROR,

    /**
     * Server error.
     */
    TOKEN_SYNC_SERVER_ERROR,

    /**
     * Wrong format or missing parameter
     */
    TOKEN_SYNC_WRONG_FORMAT_OR_MISSING_PARAM,

    /**
     * Services are not reachable at that time.
     */
    TOKEN_SYNC_SERVICE_UNAVAILABLE,

    /**
     * Internal error
     */
    TOKEN_SYNC_UNEXPECTED_INTERNAL_ERROR,

    /**
     * External system not reachable at the moment.
     */
    TOKEN_SYNC_EXTERNAL_SYSTEM_UNAVAILABLE,

    /**
     * Unknown Wallet provider id
     */
    TOKEN_SYNC_UNKNOWN_WALLET_PROVIDER_ID,

    /**
     * Unknown wallet id
     */
    TOKEN_SYNC_UNKNOWN_WALLET_ID,

    /**
     * Missing required parameter(s)
     */
    TOKEN_SYNC_MISSING_REQUIRED_PARAMETER,

    /**
     * Unknown state
     */
    TOKEN_SYNC_UNKNOWN_STATE,

    /**
     * Token sync service call failed on the server.
     */
    TOKEN_SYNC_SERVER_PROCESS_ERROR,

    /**
     * Error while parsing the JSON object.
     */
    TOKEN_SYNC_ERROR_JSON_DATA_EXCEPTION,

    /**
     * Operation timeout.
     */
    TOKEN_SYNC_OPERATION_TIMEOUT,

    /**
     * Error occurred while getting the cards list.
     */
    TOKEN_SYNC_ERROR_GETTING_CARD_LIST,

    /**
     * Token sync is blocked
     */
    TOKEN_SYNC_BLOCKED,

    /**
     * SDK not initialized
     */
    TOKEN_SYNC_ERROR_SDK_NOT_INITIALIZED

}
