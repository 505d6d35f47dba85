/*
 * Runs a payment once the device's own cardholder check, in the mode fixed at construction,
 * succeeds. createVerifier opens a CvmSession through the verification handler. When the result
 * arrives, onCvmResult marks the payment verified and flags the APDU session as started. A
 * contactless payment then arms the reset timer and is told to tap, while QR and DSRP go to
 * onPayload, which takes the payload from SecureChannel. onPayload checks that the payload unwraps
 * and that the device status is sound before parsing, and every outcome closes the session and
 * tells the listener on the UI thread.
 */
package util.channel;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.QRCodePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;
import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;

import util.apdu.ApduRouter;
import util.auth.ui.CvmSession;
import util.cvm.result.CvmVerifier;
import util.cvm.result.VerificationHandler;
import util.cvm.service.SecureChannel;
import util.device.status.StatusCodes;
import util.dsrp.DsrpParser;
import util.notify.NotificationHelper;
import util.payment2.PaymentServiceManager;
import util.qrcode.QrCodeParser;

/**
 * The payment service verified by the device CVM (keyguard or biometrics) in the given mode. The
 * verifier session reports to a {@link CvmVerifyListener}, which hands the result to
 * {@link #onCvmResult(boolean, long)}; that passes the payment data on to the listener.
 */
public class PaymentBridge extends BasePaymentService {

    private static final String LOG_TAG = PaymentBridge.class.getName();
    /** The status the device check leaves when the device is sound. */
    private static final int DEVICE_SOUND = -91;

    final CHVerificationMethod mode;
    private CvmSession session;

    public PaymentBridge(PaymentServiceListener paymentServiceListener, VerificationHandler verificationHandler,
                         CHVerificationMethod mode, boolean isMp) {
        super(paymentServiceListener, verificationHandler, isMp);
        this.mode = mode;
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    CvmSession getSession() {
        return session;
    }

    /**
     * Only the mode this bridge was built for gets a verifier; any other method gets null. The
     * handler's result is cast to CvmSession, so it must return one.
     */
    @Override
    Object createVerifier(CHVerificationMethod chvm) {
        if (chvm != mode) {
            return null;
        }
        cvmMethod = chvm;
        // The prompt side is made first so its listener can be passed to verify. It learns the
        // session only afterwards through setFactory, because the session exists only once verify
        // returns.
        if (chvm == CHVerificationMethod.BIOMETRICS) {
            // the biometric prompt answers to the app's listener of the session, the result to this service
            CvmVerifier promptSide = new CvmVerifier();
            session = (CvmSession) getVerificationHandler().verify(chvm, promptSide.createPromptListener(),
                    new CvmVerifyListener(this));
            promptSide.setFactory(session);
        } else {
            session = (CvmSession) getVerificationHandler().verify(chvm, new CvmVerifyListener(this));
        }
        return session;
    }

    /**
     * The device CVM verified the cardholder (a failure comes through {@link CvmVerifyListener#onFailed()}
     * instead; the verifiers pass false as the first argument on success): the pre-payment flow takes the
     * outcome, then the payment goes on for the session's payment type.
     */
    void onCvmResult(boolean isSuccess, long ppMasterKeyId) {
        // Marks the payment module verified, then notifies the session's own verify listener when
        // one was set.
        PaymentServiceManager.verified(true);
        if (session != null && session.getVerifyListener() != null) {
            session.getVerifyListener().onVerifySuccess();
        }
        // The APDU session is flagged as started for every payment type, including types that take
        // neither branch below.
        ApduRouter.INSTANCE.getSession().setTransactionStarted(true);
        if (paymentType == PaymentType.CONTACTLESS) {
            // Contactless payments arm the reset timer with the service's timeout before the
            // listener is told to tap.
            startResetTimer(this, timeoutMillis);
            NotificationHelper.getInstance().runOnUiThread(
                    () -> ((ContactlessPaymentServiceListener) getPaymentServiceListener()).onReadyToTap(this));
        } else if (paymentType == PaymentType.QR || paymentType == PaymentType.DSRP) {
            // QR and DSRP share one path; the flag picks which payload, parser, error and listener
            // type apply.
            onPayload(paymentType == PaymentType.QR);
        }
    }

    /**
     * Hands the QR code or DSRP data that the secure channel holds to the listener once the device
     * is sound; an unreadable payload or a suspicious device ends the session with the error instead.
     */
    private void onPayload(boolean qr) {
        byte[] payload;
        try {
            payload = qr ? QrCodeParser.unwrap(SecureChannel.INSTANCE.getQrPayload())
                    : DsrpParser.unwrap(SecureChannel.INSTANCE.getDsrpPayload());
        } catch (InternalComponentException e) {
            // An unreadable payload ends the session with the input-invalid error of its kind, the
            // code in the high byte and a zero low byte. The payload is left in the channel.
            endWith(qr ? new PaymentErrorReporter(this, PaymentServiceErrorCode.QR_CODE_INPUT_INVALID.ordinal() << 8)
                    : new RemotePaymentErrorTask(this, PaymentServiceErrorCode.REMOTE_PAYMENT_INPUT_INVALID.ordinal() << 8));
            return;
        }
        // The device status is checked only after the payload unwraps. Any value other than
        // DEVICE_SOUND ends the session with that status folded into the error code.
        int status = StatusCodes.getInstance().getStatus();
        if (status != DEVICE_SOUND) {
            endWith(qr ? new PaymentErrorReporter(this, suspicious(status))
                    : new RemotePaymentErrorTask(this, suspicious(status)));
            return;
        }
        Object data;
        if (qr) {
            // The channel's copy is cleared before parsing, so a failed parse below cannot be
            // retried from the same payload.
            SecureChannel.INSTANCE.clearQrPayload();
            data = QrCodeParser.parse(payload);
        } else {
            SecureChannel.INSTANCE.clearDsrpPayload();
            data = DsrpParser.parse(payload);
        }
        // A payload that unwraps but parses to null ends the session with the error task of its
        // kind, which gets no code here.
        if (data == null) {
            endWith(qr ? new QrPaymentErrorTask(this) : new RemotePaymentOutputTask(this));
            return;
        }
        if (qr) {
            setQrCodeData((QRCodeData) data);
        } else {
            setRemotePaymentData((RemotePaymentOutputData) data);
        }
        // The data is marked ready and the session closed as a success before the listener runs.
        // The context that closeSession returns is what the listener receives.
        ApduRouter.INSTANCE.getSession().setDataReady(true);
        TransactionContext context = closeSession(true, false);
        NotificationHelper.getInstance().runOnUiThread(qr
                ? () -> ((QRCodePaymentServiceListener) getPaymentServiceListener()).onDataReadyForPayment(this, context)
                : () -> ((RemotePaymentServiceListener) getPaymentServiceListener()).onDataReadyForPayment(this, context));
    }

    /** Reports the error on the UI thread and ends the session. */
    private void endWith(Runnable error) {
        NotificationHelper.getInstance().runOnUiThread(error);
        closeSession(true, false);
    }

    /** The error code of a suspicious device: the error in the high byte, the device status below. */
    private static int suspicious(int status) {
        // The shift binds tighter than the OR, and the mask keeps the low byte of the
        // two's-complement status. For example, a status of -90 gives 0xA6, so with an ordinal of
        // 5 the result is 0x5A6.
        return PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8 | (status & 0xFF);
    }

    /**
     * A timeout closes the session as failed, without the error reporting that endWith does.
     */
    @Override
    public void onSessionTimeout() {
        closeSession(false, false);
    }
}
