package com.welrotec.mfs.mwsdk.dcm;

/**
 * PIN events listener interface
 */
public interface WalletPinEventListener {
    /**
     * Called when the PIN is set.
     */
    void onPinSet();

    /**
     * Called when the PIN is verified.
     */
    void onPinVerified();

    /**
     * Called when the PIN is changed.
     */
    void onPinChanged();

    /**
     * Called on error.
     * @param errorCode an error code {@link WalletPinErrorCode}
     * @param errorMessage a detailed error message
     */
    void onError(WalletPinErrorCode errorCode, String errorMessage);
}
