/*
 * Holds one shared pre-entry flag, set through a synchronized setter on the single INSTANCE.
 */
package com.welrotec.mfs.mwsdk.dcm.cdcvm;

/**
 * Settings of the device cardholder verification: whether the device CVM may be entered before
 * the payment (pre-entry).
 */
public final class DeviceCVMManager {

    public static final DeviceCVMManager INSTANCE = new DeviceCVMManager();

    private boolean preEntryEnabled;

    private DeviceCVMManager() {
    }

    /** @param activation one byte: 1 enables pre-entry, 0 disables it */
    public synchronized void setPreEntryActivation(byte[] activation) {
        // Null, empty, or any first byte other than 1 disables pre-entry. For example, {1} enables
        // it and {2} disables it; bytes after the first are ignored.
        preEntryEnabled = activation != null && activation.length > 0 && activation[0] == 1;
    }
}
