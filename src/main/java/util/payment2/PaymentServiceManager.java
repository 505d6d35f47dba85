/*
 * Runs the fixed sequence of payment-preparation steps and reports verification outcomes. It also
 * exposes whether a payment service is active through a singleton status enum. Steps share results
 * through the Defaults store; the RESULT value decides whether preparation goes past the channel
 * check.
 */
package util.payment2;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import util.cvm.service.ProfileService;
import util.model.Defaults;
import util.model.Holder;
import util.model.ResultKey;
import util.payment.result.ResultCode;
import util.sdk.wallet.verification.VerificationSession;

/**
 * Runs the steps a payment goes through before it is sent, and tells whether a payment can start:
 * it can once a payment service is activated for a card.
 */
public final class PaymentServiceManager {

    public enum Status {
        READY,
        NO_SERVICE
    }

    /**
     * Inside this class this name hides util.model.Mode.
     */
    public enum Mode {
        INSTANCE;

        public Status getStatus() {
            // Checked on every call, so the status follows the current activated service with no
            // caching.
            return ProfileService.getInstance().getActivatedPaymentService() != null ? Status.READY : Status.NO_SERVICE;
        }
    }

    private PaymentServiceManager() {
    }

    /**
     * Prepares a payment of the given type with the verification state of
     * util.sdk.wallet.verification.VerificationSession: takes that state, checks the card's profile
     * channel against the enabled features (a payment on a channel that isn't enabled goes no
     * further), sets the enabled flag, then has the cardholder verification method checked, which
     * goes on to start the payment. A step that throws stops the ones after it.
     */
    public static void prepare(PaymentType type) {
        new VerificationReporter().apply(type);
        new PaymentChannelResolver().apply(type);
        Holder channelSupported = Defaults.getDefault().get(ResultKey.RESULT);
        // Only an explicit Boolean.FALSE stops here. A missing holder, a null value or any other
        // value lets preparation go on.
        if (channelSupported != null && Boolean.FALSE.equals(channelSupported.getValue())) {
            return;
        }
        new StringDecoder().apply(type);
        new CvmVerifier().apply(type);
    }

    /**
     * Reports the outcome of the cardholder's verification of the payment being prepared: takes it
     * into the verification state, then reports it with the device's state.
     */
    public static void verified(boolean success) {
        VerificationSession session = VerificationSession.CURRENT;
        // Restarts the session with the outcome while keeping its current verification method and
        // crypto.
        session.start(success ? ResultCode.SUCCESS : ResultCode.FAILURE, session.getChVerificationMethod(), session.getCrypto());
        // A null type is passed because reporting uses the session state, not a payment type.
        new VerificationReporter().apply(null);
        new DeviceReporter().reportVerification();
    }
}
