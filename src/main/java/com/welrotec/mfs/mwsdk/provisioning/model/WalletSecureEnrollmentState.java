/*
 * Marks whether a wallet secure enrollment has begun or finished.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Progress of the wallet's secure enrollment.
 */
public enum WalletSecureEnrollmentState {
    ENROLLMENT_STARTED,
    ENROLLMENT_COMPLETED
}
