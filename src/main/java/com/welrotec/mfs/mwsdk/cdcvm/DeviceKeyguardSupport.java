/*
 * Lists the outcomes of a keyguard eligibility check: either support, or why it is missing.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

/**
 * Whether the device can verify the cardholder by its keyguard (screen lock), and if not, why.
 */
public enum DeviceKeyguardSupport {
    SUPPORTED,
    SECURE_LOCK_NOT_PRESENTED,
    ANDROID_VERSION_NOT_SUPPORTED
}
