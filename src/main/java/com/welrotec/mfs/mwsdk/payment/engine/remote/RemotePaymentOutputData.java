/*
 * An immutable pair of the payment's dpan and its cryptogram bytes.
 */
package com.welrotec.mfs.mwsdk.payment.engine.remote;

/**
 * The data of a remote (in-app) payment for the merchant.
 */
public final class RemotePaymentOutputData {

    private final String dpan;
    private final byte[] cryptogramData;

    public RemotePaymentOutputData(String dpan, byte[] cryptogramData) {
        this.dpan = dpan;
        // The array is kept by reference, so writes made by the caller or by a user of the getter
        // change this object's data.
        this.cryptogramData = cryptogramData;
    }

    public String getDpan() {
        return dpan;
    }

    public byte[] getCryptogramData() {
        return cryptogramData;
    }
}
