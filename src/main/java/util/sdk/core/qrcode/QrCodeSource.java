/*
 * Single-method contract; the caller of extract owns the QRCodeData it receives.
 */
package util.sdk.core.qrcode;

import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;

/**
 * QR code data that hands out a copy of itself, so that the held one can be wiped.
 */
public interface QrCodeSource {

    QRCodeData extract();
}
