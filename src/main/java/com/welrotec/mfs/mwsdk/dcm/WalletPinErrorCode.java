package com.welrotec.mfs.mwsdk.dcm;

/**
 * Error code enum listing the possible error status of a Wallet PIN operation.
 */
public enum WalletPinErrorCode {
    /**
     * Confirmation mismatch.
     */
    PIN_CONFIRMATION_MISMATCH,
    /**
     * PIN set failed.
     */
    PIN_SET_FAILED,
    /**
     * PIN not changed.
     */
    PIN_NOT_CHANGED,
    /**
     * PIN not supported.
     */
    PIN_NOT_SUPPORTED,
    /**
     * PIN not existing.
     */
    PIN_NOT_EXISTING,
    /**
     * PIN already existing.
     */
    PIN_ALREADY_EXISTING,
    /**
     * PIN condition not satisfied.
     */
    PIN_CONDITION_NOT_SATISFIED

}
