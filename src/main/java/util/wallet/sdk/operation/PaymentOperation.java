/*
 * A PaymentServiceBase for contactless payments with no cardholder verification. start signals
 * ready-to-tap at once, and every verifier, QR code and remote payment query answers null. Card
 * data passed to setData goes to CardDataUtil under the card's AID. Additional data is fetched
 * from CardManager for the current session context.
 */
package util.wallet.sdk.operation;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.CVMResetTimeoutListener;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;
import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

import util.card.CardDataUtil;
import util.card.sync.CardManager;
import util.channel.PaymentServiceBase;

/**
 * The payment service of a contactless payment that needs no cardholder verification: once
 * started, the card is ready to tap, which the app's contactless listener hears on the UI thread.
 */
public class PaymentOperation extends PaymentServiceBase {

    public PaymentOperation(PaymentServiceListener paymentServiceListener, boolean isMp) {
        super(paymentServiceListener, isMp);
    }

    public void start() {
        notifyReadyToTap();
    }

    /** No cardholder verification: no verifier for any method. */
    @Override
    public Object getCHVerifier(CHVerificationMethod chvm) {
        return null;
    }

    /** No cardholder verification to reset. */
    @Override
    public void setCVMResetTimeoutListener(CVMResetTimeoutListener cvmResetTimeoutListener) {
    }

    @Override
    public void setData(String cardAid, byte[] data) {
        CardDataUtil.INSTANCE.store(cardAid, data);
    }

    @Override
    public Map<String, String> getAdditionalData() {
        try {
            return CardManager.INSTANCE.fetchAdditionalData(getSessionContext());
        } catch (JSONException e) {
            // A JSON failure gives an empty map rather than an exception, so a caller cannot tell
            // it from a session with no extra data.
            return new HashMap<>();
        }
    }

    /** Contactless only: no QR code data. */
    @Override
    public QRCodeData getQRCodeData() {
        return null;
    }

    /** Contactless only: no remote payment data. */
    @Override
    public RemotePaymentOutputData getRemotePaymentData() {
        return null;
    }

    @Override
    public boolean setPPSEFci(byte[] fci) {
        // Always false: the PPSE FCI passed in is not taken.
        return false;
    }
}
