/*
 * Stateless static entry point: each check builds a fresh DeviceCVMEligibilityResult from the
 * given context.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

import android.content.Context;

/**
 * Tells the app whether the device can verify the cardholder (biometrics, device keyguard).
 */
public final class DeviceCVMEligibilityChecker {

    /**
     * Private, so the class is used only through its static method.
     */
    private DeviceCVMEligibilityChecker() {
    }

    public static DeviceCVMEligibilityResult checkDeviceCVMEligibility(Context context) {
        return new DeviceCVMEligibilityResult(context);
    }
}
