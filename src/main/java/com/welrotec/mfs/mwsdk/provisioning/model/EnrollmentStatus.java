package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * This enum represents the possible states of an enrollment.
 */
public enum EnrollmentStatus {
    ENROLLMENT_NEEDED,
    ENROLLMENT_IN_PROGRESS,
    ENROLLMENT_COMPLETE
}
