/*
 * A per-card payment service. Through it the app obtains cardholder verifiers, passes in card data
 * and the PPSE FCI, and reads the QR, remote and additional payment output.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.CVMResetTimeoutListener;
import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;
import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;

import java.util.Map;

/**
 * A payment service, activated for one card and one payment type.
 */
public interface PaymentService {

    /**
     * Returns the cardholder verifier for the given method: a CHCodeVerifier for the wallet PIN,
     * a DeviceCVMVerifier for the device CVM.
     */
    Object getCHVerifier(CHVerificationMethod chvm);

    void setCVMResetTimeoutListener(CVMResetTimeoutListener cvmResetTimeoutListener);

    void setData(String cardAid, byte[] data);

    /**
     * Additional payment data as text key-value pairs.
     */
    Map<String, String> getAdditionalData();

    QRCodeData getQRCodeData();

    RemotePaymentOutputData getRemotePaymentData();

    boolean setPPSEFci(byte[] fci);
}
