/*
 * Holds the QR payment bytes by reference and can zero them out.
 */
package com.welrotec.mfs.mwsdk.payment.engine.qrcode;

/**
 * The data of a QR code payment, to be shown as a QR code.
 */
public class QRCodeData {

    protected byte[] data;

    public QRCodeData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /** Overwrites the data and drops it. */
    public void wipe() {
        // Zeroing before dropping clears the shared array itself, so any caller still holding the
        // array from getData sees zeros. After wipe, getData returns null.
        if (data != null) {
            java.util.Arrays.fill(data, (byte) 0);
        }
        data = null;
    }
}
