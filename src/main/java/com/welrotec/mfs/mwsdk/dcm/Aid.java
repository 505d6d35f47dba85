/*
 * A read-only view of one card application identifier and whether it is locked.
 */
package com.welrotec.mfs.mwsdk.dcm;

/**
 * An application identifier of a digitalized card, with its lock status.
 */
public interface Aid {

    enum LockStatus {
        UNLOCKED,
        LOCKED
    }

    String getAid();

    LockStatus getLockStatus();
}
