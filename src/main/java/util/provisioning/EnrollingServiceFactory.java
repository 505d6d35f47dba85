/*
 * Keeps one enrolling service per process and runs an enrollment in steps. enroll records the card
 * and the listener and starts a checked run of start. start opens a session with the server and
 * posts a task that asks for the code either now or later. The CodeRequest built there calls
 * activate, which sends the code and registers the digital card id the server returns. A server
 * failure at either step goes through fail to the enrolling listener on the UI thread. cardId,
 * sessionId and the two code requests are shared across these steps, so a new enroll overwrites
 * them.
 */
package util.provisioning;

import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

import util.callback.BasePayload;
import util.callback.ProvisioningErrorMapper;
import util.callback.ServerRequest;
import util.card.sync.CardIdRegistry;
import util.codec2.HexCodec;
import util.decoding.Logger;
import util.encoding.Encodings;
import util.notify.NotificationHelper;
import util.secure.SecretMask;
import util.secure.input.CodeRequest;

/**
 * The enrolling business service: enrolls a card with the provisioning server, which answers
 * with a session that the card's activation code confirms.
 */
public final class EnrollingServiceFactory implements EnrollingBusinessService {

    private static final String TAG = EnrollingServiceFactory.class.getName();

    private static EnrollingServiceFactory instance;

    private final Context context;
    /**
     * Holds the current enrolling listener. The SuspiciousDeviceReporter built in enroll is given
     * this same object.
     */
    private final PaymentHelper listeners = new PaymentHelper();
    /**
     * Each start sets only one of these two fields, chosen by the deferred flag; the other keeps
     * any earlier value.
     */
    private CHCodeVerifier requiredCode;
    private CHCodeVerifier deferredCode;
    private String cardId;
    private String sessionId;

    private EnrollingServiceFactory(Context context) {
        this.context = context;
    }

    public static synchronized EnrollingServiceFactory getInstance(Context context) {
        if (instance == null) {
            instance = new EnrollingServiceFactory(context);
        }
        return instance;
    }

    public static EnrollingBusinessService createEnrollingService(Context context) {
        return getInstance(context);
    }

    @Override
    public void initialize(SDKControllerListener listener) throws InternalComponentException {
        Logger.debug(TAG, "initialized");
    }

    /** Forgets this service: the next {@link #getInstance} makes a new one. */
    public void reset() {
        synchronized (EnrollingServiceFactory.class) {
            instance = null;
        }
    }

    @Override
    public synchronized void enroll(String cardId, EnrollingServiceListener listener) {
        this.cardId = cardId;
        listeners.enrollingServiceListener = listener;
        NotificationHelper.getInstance().runOnUiThread(listener::onStarted);
        // runChecked is given start as the work, plus a function that builds a
        // SuspiciousDeviceReporter from the flags it receives, sharing the same listener holder.
        ProvisioningManager.runChecked(this::start, flags -> new SuspiciousDeviceReporter(listeners, flags));
    }

    /** Opens the enrollment session; the server answers whether the code comes now or later. */
    private void start() {
        AsyncResult<BasePayload> result = new ServerRequest("enroll").with("cardId", cardId).execute();
        BasePayload payload = result.getResult();
        if (!result.isSuccessful()) {
            fail(result);
            return;
        }
        // Kept so that activate can send it with the code.
        sessionId = (String) payload.getParams().get("sessionId");
        CodeRequest code = new CodeRequest(this::activate);
        // Boolean.TRUE.equals treats a missing, null or non-Boolean value as false, and then the
        // code is required now.
        if (Boolean.TRUE.equals(payload.getParams().get("deferred"))) {
            deferredCode = code;
            NotificationHelper.getInstance().runOnUiThread(new DeferredCodeTask(this));
        } else {
            requiredCode = code;
            NotificationHelper.getInstance().runOnUiThread(new CodeRequiredTask(this));
        }
    }

    /** Sends the activation code that the user entered, its mask taken off. */
    private void activate(byte[] code) {
        String activationCode = new String(HexCodec.xor(code, SecretMask.getMask()), Encodings.charset);
        // The activation request runs on its own thread, so whoever calls the CodeRequest callback
        // does not wait on the server.
        new Thread(() -> {
            AsyncResult<BasePayload> result = new ServerRequest("activate")
                    .with("sessionId", sessionId).with("code", activationCode).execute();
            BasePayload payload = result.getResult();
            if (!result.isSuccessful()) {
                fail(result);
                return;
            }
            // The card id from enroll is paired with the server's digitalCardId before completion
            // is posted.
            CardIdRegistry.register(cardId, (String) payload.getParams().get("digitalCardId"));
            NotificationHelper.getInstance().runOnUiThread(new CompletionTask(this));
        }).start();
    }

    private void fail(AsyncResult<BasePayload> result) {
        BasePayload payload = result.getResult();
        // A payload of kind ERROR is mapped by ProvisioningErrorMapper. Any other failure,
        // including a missing payload, becomes COMMON_COMM_ERROR with the result's code and
        // message, reason -1 and no request id.
        ProvisioningServiceError error = payload != null && payload.getKind() == BasePayload.Kind.ERROR
                ? ProvisioningErrorMapper.mapError(payload)
                : new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_COMM_ERROR,
                result.getErrorCode(), -1, null, result.getErrorMessage(), null);
        // The listener is read now, so a later enroll that replaces it does not redirect this
        // error.
        EnrollingServiceListener target = listeners.enrollingServiceListener;
        NotificationHelper.getInstance().runOnUiThread(() -> target.onError(error));
    }

    /**
     * Static accessors that give other classes in this package, which hold only the factory, a way
     * to read its private state.
     */
    static EnrollingServiceListener accessListener(EnrollingServiceFactory factory) {
        return factory.listeners.enrollingServiceListener;
    }

    static CHCodeVerifier accessRequiredCode(EnrollingServiceFactory factory) {
        return factory.requiredCode;
    }

    static CHCodeVerifier accessDeferredCode(EnrollingServiceFactory factory) {
        return factory.deferredCode;
    }
}
