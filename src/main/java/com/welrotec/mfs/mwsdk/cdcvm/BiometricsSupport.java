/*
 * Lists the outcomes of a biometric eligibility check: either support, or the single reason it is
 * missing.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

/**
 * Whether the device can verify the cardholder by biometrics, and if not, why.
 */
public enum BiometricsSupport {
    SUPPORTED,
    ANDROID_VERSION_NOT_SUPPORTED,
    HARDWARE_NOT_DETECTED,
    HARDWARE_UNAVAILABLE,
    NO_BIOMETRICS_ENROLLED,
    SECURE_LOCK_NOT_PRESENTED
}
