/*
 * Defines the contract between the app and a device CVM verifier. The app first registers a
 * DeviceCVMVerifyListener and then calls verify. The outcome of the prompt reaches the app only
 * through that listener.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

import android.content.Context;

/**
 * The device cardholder verifier that a payment service hands the app for the device CVM
 * (biometrics or device keyguard). The app sets its listener and starts the verification.
 */
public interface DeviceCVMVerifier {

    /**
     * The listener that receives success, failure, error and help events from verify.
     */
    void setDeviceCVMVerifyListener(DeviceCVMVerifyListener listener);

    /**
     * Asks the cardholder: shows the biometric prompt or the device keyguard.
     *
     * @param title       the prompt's title
     * @param description the prompt's description
     * @param cancelText  the text of the prompt's cancel button (biometrics)
     */
    void verify(Context context, CharSequence title, CharSequence description, CharSequence cancelText);
}
