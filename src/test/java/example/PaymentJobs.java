/*
 * Plays the app's side of payments with one provisioned card. provisionCard stores a JSON card
 * record and the wallet PIN through CardDataUtil, and the other jobs read them back. cardDetails
 * formats what DigitalizedCardManager returns for the card. walletPinPayment activates the card
 * for a payment type, obtains the activated PaymentService, enters a PIN through its wallet PIN
 * verifier and returns one string. That string gathers the callbacks of PrintingListener and
 * PrintingPinListener and any stop reports, in the order they were appended. run requires
 * provisionCard to have run before the other jobs.
 */
package example;

import android.content.Context;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierErrorCode;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import java.nio.charset.StandardCharsets;

import util.card.CardDataType;
import util.card.CardDataUtil;
import util.channel.PaymentFlowAlt;
import util.cvm.service.ProfileService;

/**
 * Payment jobs for the start example: a contactless payment with the wallet PIN (right and
 * wrong PIN), QR code data, remote payment data and the card details. Each job makes the app's
 * calls and prints the listener callbacks; where a hidden string stops a call, it says where.
 */
public final class PaymentJobs {

    /**
     * Key under which the record is stored and under which DigitalizedCardManager looks the card
     * up.
     */
    static final String CARD_ID = "DC-0001";
    /**
     * Stored by provisionCard and entered on the right-PIN run; the wrong-PIN run enters "9999"
     * instead.
     */
    static final String WALLET_PIN = "1234";

    private PaymentJobs() {
    }

    public static void run(Context context) {
        provisionCard();
        System.out.println("card details: " + cardDetails());
        System.out.println("contactless, right wallet PIN: " + walletPinPayment(PaymentType.CONTACTLESS, WALLET_PIN));
        System.out.println("contactless, wrong wallet PIN: " + walletPinPayment(PaymentType.CONTACTLESS, "9999"));
        System.out.println("QR code data: " + walletPinPayment(PaymentType.QR, WALLET_PIN));
        System.out.println("remote payment data: " + walletPinPayment(PaymentType.DSRP, WALLET_PIN));
    }

    /** The card record and wallet PIN that provisioning and the PIN setup leave in the card data. */
    static void provisionCard() {
        // The values checked by PaymentJobsTest come from here: VISA, 4242, 1881, QR in
        // paymentTypes, a cvmResetTimeout of 45, ACTIVE and 5 payments left.
        String record = "{\"tokenizedCardID\":\"" + CARD_ID + "\",\"scheme\":\"VISA\",\"lastFourDigits\":\"4242\","
                + "\"lastFourDigitsOfDPAN\":\"1881\",\"panExpiry\":\"1228\",\"paymentTypes\":[\"CONTACTLESS\",\"QR\",\"DSRP\"],"
                + "\"cvmResetTimeout\":45,\"dualTapResetTimeout\":30,\"state\":\"ACTIVE\",\"numberOfPaymentsLeft\":5,"
                + "\"additionalData\":{\"merchantHint\":\"none\"}}";
        CardDataUtil.INSTANCE.store(CARD_ID, record.getBytes(StandardCharsets.UTF_8));
        // The PIN is stored under the enum constant's name as ASCII bytes.
        CardDataUtil.INSTANCE.store(CardDataType.WALLET_PIN.name(), WALLET_PIN.getBytes(StandardCharsets.US_ASCII));
    }

    /** The app reads the details and status of its card. */
    static String cardDetails() {
        // Details and status come from two separate lookups of the same card id.
        AsyncResult<DigitalizedCardDetails> details = DigitalizedCardManager.getDigitalizedCard(CARD_ID).fetchCardDetails();
        AsyncResult<DigitalizedCardStatus> status = DigitalizedCardManager.getDigitalizedCard(CARD_ID).fetchStatus();
        // Either failure is reported with the details result's error code and message.
        if (!details.isSuccessful() || !status.isSuccessful()) {
            return "error " + details.getErrorCode() + " " + details.getErrorMessage();
        }
        DigitalizedCardDetails card = details.getResult();
        // With the stored record this gives "VISA *4242 DPAN *1881 QR supported true, CVM reset
        // 45s, state ACTIVE, payments left 5".
        return card.getScheme() + " *" + card.getLastFourDigits() + " DPAN *" + card.getLastFourDigitsOfDPAN()
                + " QR supported " + card.isPaymentTypeSupported(PaymentType.QR)
                + ", CVM reset " + card.getCVMResetTimeout() + "s"
                + ", state " + status.getResult().getState() + ", payments left " + status.getResult().getNumberOfPaymentsLeft();
    }

    /**
     * The app pays with the card activated for the payment type: it gets the payment module, the
     * activated service and its wallet PIN verifier, enters the PIN and waits for its listener.
     */
    static String walletPinPayment(PaymentType type, String pin) {
        // One builder collects the callbacks of both listeners and the stop reports, in the order
        // they happen.
        StringBuilder events = new StringBuilder();
        // activating the card for the payment type (the pre-payment flow) creates the service
        PaymentFlowAlt activated = new PaymentFlowAlt(new PrintingListener(events), null, false);
        // Binds the card id and payment type, which activates the card for that type and creates
        // the service.
        activated.setSessionContext(CARD_ID, type);
        PaymentService service;
        try {
            // If the business service lookup throws, the stop is recorded first, which
            // PaymentJobsTest checks as the prefix. The service is then taken from the
            // ProfileService singleton instead.
            service = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();
        } catch (Throwable e) {
            events.append("getPaymentBusinessService stopped (").append(e).append("); ");
            service = ProfileService.getInstance().getActivatedPaymentService();
        }
        try {
            // A throw from any of these three calls, a null service included, is recorded instead
            // of ending the job.
            CHCodeVerifier verifier = (CHCodeVerifier) service.getCHVerifier(CHVerificationMethod.WALLET_PIN);
            verifier.setCHCodeVerifierListener(new PrintingPinListener(events));
            // The verdict on the PIN arrives through PrintingPinListener and lands in the same
            // builder.
            verifier.inputCode(pin);
        } catch (Throwable e) {
            events.append("getCHVerifier/inputCode stopped (").append(e).append(")");
        }
        return events.toString();
    }

    /**
     * One instance implements all three payment listener types, so the same object serves
     * contactless, QR and remote payments.
     */
    static final class PrintingListener implements ContactlessPaymentServiceListener,
            QRCodePaymentServiceListener, RemotePaymentServiceListener {

        private final StringBuilder events;

        PrintingListener(StringBuilder events) {
            this.events = events;
        }

        @Override
        public void onReadyToTap(PaymentService paymentService) {
            events.append("onReadyToTap; ");
        }

        @Override
        public void onTransactionStarted() {
            events.append("onTransactionStarted; ");
        }

        @Override
        public void onTransactionCompleted(TransactionContext transactionContext) {
            events.append("onTransactionCompleted; ");
        }

        @Override
        public void onDataReadyForPayment(PaymentService paymentService, TransactionContext transactionContext) {
            events.append("onDataReadyForPayment ").append(transactionContext.getPaymentType()).append("; ");
            // QR payments record the length of the QR data, and every other type records the
            // remote payment DPAN. A throw here is recorded instead of propagating into the SDK's
            // callback.
            try {
                if (transactionContext.getPaymentType() == PaymentType.QR) {
                    events.append("QR data ").append(paymentService.getQRCodeData().getData().length).append(" bytes; ");
                } else {
                    events.append("DPAN *").append(paymentService.getRemotePaymentData().getDpan()).append("; ");
                }
            } catch (Throwable e) {
                events.append("payment data stopped (").append(e).append("); ");
            }
        }

        @Override
        public void onAuthenticationRequired(PaymentService sender, CHVerificationMethod cvm, long expiryInSeconds) {
            events.append("onAuthenticationRequired ").append(cvm).append("; ");
        }

        @Override
        public void onError(SDKError<PaymentServiceErrorCode> error) {
            events.append("onError ").append(error.getErrorCode()).append("; ");
        }
    }

    static final class PrintingPinListener implements CHCodeVerifierListener {

        private final StringBuilder events;

        PrintingPinListener(StringBuilder events) {
            this.events = events;
        }

        @Override
        public void onVerificationSuccess() {
            events.append("PIN verified; ");
        }

        @Override
        public void onVerificationError(int retriesLeft, SDKError<CHCodeVerifierErrorCode> errorCode) {
            // retriesLeft is the count the verifier reports after the wrong entry.
            events.append("wrong PIN, ").append(retriesLeft).append(" tries left; ");
        }

        @Override
        public void maxRetryReached() {
            events.append("PIN blocked; ");
        }
    }
}
