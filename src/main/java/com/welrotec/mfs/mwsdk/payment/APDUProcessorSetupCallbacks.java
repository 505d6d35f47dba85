/*
 * Declares three setup hooks: plugin registration, card activation that reports success as a
 * boolean, and supplying the PaymentServiceListener.
 */
package com.welrotec.mfs.mwsdk.payment;

public interface APDUProcessorSetupCallbacks {
    void setupPluginRegistration();
    boolean setupCardActivation();
    PaymentServiceListener setupListener();
}
