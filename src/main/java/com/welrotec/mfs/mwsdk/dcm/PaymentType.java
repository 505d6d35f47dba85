package com.welrotec.mfs.mwsdk.dcm;

/**
 * Type of digitalized card payments.
 */
public enum PaymentType {
    /** Contactless payment. */
    CONTACTLESS,
    /** QR code based payment. */
    QR,
    /** Digital secure remote payment. */
    DSRP
}
