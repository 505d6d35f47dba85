package com.welrotec.mfs.mwsdk.cdcvm;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/**
 * Hears the outcome of a device cardholder verification (biometrics or device keyguard).
 */
public interface DeviceCVMVerifyListener {

    /** The cardholder was verified. */
    void onVerifySuccess();

    /** The cardholder was not recognised (the prompt stays for another try) or the keyguard was not confirmed. */
    void onVerifyFailed();

    /** The verification ended with an error, such as its cancellation; the code is the platform's. */
    void onVerifyError(SDKError<Integer> error);

    /** A hint to show the cardholder while the verification goes on. */
    void onVerifyHelp(int helpCode, CharSequence helpString);
}
