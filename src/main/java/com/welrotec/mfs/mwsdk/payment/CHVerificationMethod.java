/*
 * Cardholder verification methods, each carrying a fixed integer code that getValue returns; NONE
 * uses -1 while the others are 0 to 2.
 */
package com.welrotec.mfs.mwsdk.payment;

public enum CHVerificationMethod {
    WALLET_PIN(0),
    DEVICE_KEYGUARD(1),
    BIOMETRICS(2),
    NONE(-1);

    int value;

    CHVerificationMethod(int value){
        this.value = value;
    }

    public int getValue (){
        return value;
    }
}
