/*
 * Runs a payment behind the wallet PIN. createVerifier accepts only WALLET_PIN, raises the
 * awaiting flag and returns the flow's single PinSession. That session's inputers feed the entered
 * digits to a ResultCallback bound to this flow. The static accessors let that callback read and
 * clear the flag, reach the app's listener and close the session. The session ends as failed on a
 * timeout or when no try is left.
 */
package util.channel;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import util.cvm.result.VerificationHandler;
import util.secure.input.SecureCodeBuffer;

/**
 * The payment service verified by the wallet PIN. The PIN entered through its verifier goes to
 * the {@link ResultCallback}, which checks it and hands the payment data on to the listener.
 */
public class PaymentFlowAlt extends BasePaymentService {

    private static final String LOG_TAG = PaymentFlowAlt.class.getName();

    /** Set once the entered PIN reached the callback. */
    boolean responseReceived;
    /** Whether a PIN is awaited. */
    private boolean awaitingPin;
    /**
     * There is one session per flow: every createVerifier call hands back this same object and
     * callback.
     */
    private final PinSession session = new PinSession(new ResultCallback(this));

    public PaymentFlowAlt(PaymentServiceListener paymentServiceListener,
                          VerificationHandler verificationHandler, boolean isMp) {
        super(paymentServiceListener, verificationHandler, isMp);
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    static boolean isAwaitingPin(PaymentFlowAlt flow) {
        return flow.awaitingPin;
    }

    static void setAwaitingPin(PaymentFlowAlt flow, boolean awaitingPin) {
        flow.awaitingPin = awaitingPin;
    }

    static PinSession getPinSession(PaymentFlowAlt flow) {
        return flow.session;
    }

    /** No PIN try is left: the session ends. */
    static void closeSessionNoRetryLeft(PaymentFlowAlt flow) {
        flow.closeSession(false, false);
    }

    @Override
    Object createVerifier(CHVerificationMethod chvm) {
        if (chvm != CHVerificationMethod.WALLET_PIN) {
            return null;
        }
        cvmMethod = chvm;
        awaitingPin = true;
        return session;
    }

    /**
     * Tells the app's listener of success; nothing happens if the app never set one.
     */
    void onVerificationSuccess() {
        CHCodeVerifierListener listener = session.getListener();
        if (listener != null) {
            listener.onVerificationSuccess();
        }
    }

    /**
     * Closes the session with the given outcome and returns its transaction context.
     */
    TransactionContext completeTransaction(boolean success) {
        return closeSession(success, false);
    }

    @Override
    public void onSessionTimeout() {
        closeSession(false, false);
    }

    /**
     * The wallet PIN verifier handed to the app: the PIN is entered whole or digit by digit.
     */
    static final class PinSession implements CHCodeVerifier {

        private final ResultCallback callback;
        private CHCodeVerifierListener listener;

        PinSession(ResultCallback callback) {
            this.callback = callback;
        }

        /**
         * Each character is narrowed to one byte, so '7' goes in as 0x37 and a character above
         * 0xFF loses its high byte. A null code throws NullPointerException before anything is
         * input.
         */
        @Override
        public void inputCode(String code) {
            SecureCodeInputer inputer = getSecureCodeInputer();
            for (int i = 0; i < code.length(); i++) {
                inputer.input((byte) code.charAt(i));
            }
            inputer.finish();
        }

        /**
         * Every call makes a new buffer bound to the same callback, so digits entered through two
         * different inputers are never combined.
         */
        @Override
        public SecureCodeInputer getSecureCodeInputer() {
            return new SecureCodeBuffer(callback);
        }

        @Override
        public void setCHCodeVerifierListener(CHCodeVerifierListener chCodeVerifierListener) {
            this.listener = chCodeVerifierListener;
        }

        CHCodeVerifierListener getListener() {
            return listener;
        }
    }
}
