/*
 * Holds the state that the provisioning flows share across threads: the listeners of the latest
 * access token request, push message and code request, the PIN type, the code type and two key
 * arrays. The public service methods store their listener and then hand the work to task objects
 * on new threads. runChecked puts access token and push work behind the device integrity check.
 * The tasks reach back through the static accessors, which read the fields of the manager passed
 * to them and post listener calls to the UI thread through NotificationHelper. Every instance must
 * also be an AccessTokenManager, or the casts throw ClassCastException.
 */
package util.provisioning;

import android.content.Context;
import android.os.Bundle;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.AccessTokenListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.GetAccessTokenMode;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceCodeType;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;

import java.util.Arrays;

import util.arrays.ByteUtils;
import util.callback.BasePayload;
import util.codec2.HexCodec;
import util.decoding.Logger;
import util.h.xy.security.DeviceIntegrity;
import util.notify.NotificationHelper;
import util.secure.ByteCallback;
import util.secure.input.CodeRequest;

/**
 * The provisioning business service: access tokens of the enrolled cards, the push token, the
 * server's push messages and the code that the user sets. Its tasks run on their own threads and
 * report to the listeners on the UI thread.
 */
public abstract class ProvisioningManager implements ProvisioningBusinessService {

    /**
     * getLogTag and getTag both return this one tag.
     */
    private static final String TAG = ProvisioningManager.class.getName();

    /** Key of the push message entry that holds the digital card id. */
    public static final String PUSH_CARD_ID = "digitalCardId";

    /** Key of the push message entry telling that the card's data is ready to be fetched securely. */
    public static final String PUSH_READY = "ready";

    /** State stored for a card whose data was fetched after a push. */
    static final int CARD_STATE_UPDATED = 4;

    protected final Context context;

    /**
     * getAccessToken replaces this on each call, and notifyAccessTokenError reads it when an error
     * occurs, so an earlier request's late error goes to the newest listener.
     */
    AccessTokenListener accessTokenListener;
    /**
     * processPushMessage sets this through setPushListener. registerPushToken never touches it,
     * because it gives its listener straight to its task.
     */
    PushServiceListener pushListener;

    /**
     * requestCode sets this, and reset clears it. notifyFailure and processKeyData drop their
     * reports when it is null.
     */
    private EnrollingServiceListener codeListener;
    private ProvisioningServicePinType pinType;
    private ProvisioningServiceCodeType codeType;
    /**
     * The setters store these arrays as given. reset wipes them before nulling them, while
     * processKeyData only drops its references to them.
     */
    private byte[] keyA;
    private byte[] keyB;

    protected ProvisioningManager(Context context) {
        this.context = context;
    }

    /**
     * This only logs. The controller listener is neither stored nor called.
     */
    @Override
    public void initialize(SDKControllerListener listener) throws InternalComponentException {
        Logger.debug(TAG, "initialized");
    }

    /**
     * After this, later callbacks find null listeners, and the notify methods drop their reports.
     * pinType and codeType keep their values.
     */
    public void reset() {
        accessTokenListener = null;
        pushListener = null;
        codeListener = null;
        // The wipe comes first, because once the fields are null these arrays can no longer be
        // reached from here to be overwritten.
        ByteUtils.wipe(keyA, keyB);
        keyA = null;
        keyB = null;
    }

    @Override
    public void getAccessToken(String cardId, GetAccessTokenMode mode, AccessTokenListener listener) {
        // The listener is stored before the thread starts, so errors the task reports during its
        // run reach this listener.
        accessTokenListener = listener;
        // The task runs only when the integrity flags are zero. Otherwise DeviceSuspiciousNotifier
        // gets the flags and the card id on the UI thread.
        runChecked(new AccessTokenTask((AccessTokenManager) this, cardId, mode),
                flags -> new DeviceSuspiciousNotifier((AccessTokenManager) this, flags, cardId));
    }

    @Override
    public void registerPushToken(String pushToken, PushServiceListener listener) {
        // Unlike getAccessToken and processPushMessage, this skips the integrity check.
        new Thread(new PushRegistrationTask((AccessTokenManager) this, listener, pushToken)).start();
    }

    @Override
    public void processPushMessage(Bundle pushData, PushServiceListener listener) {
        // A null bundle and a bundle without the card id are treated alike. The listener gets
        // onUnsupportedPushContent with the bundle as given, which may be null, and pushListener
        // stays unchanged.
        String digitalCardId = pushData == null ? null : pushData.getString(PUSH_CARD_ID);
        if (digitalCardId == null) {
            NotificationHelper.getInstance().runOnUiThread(() -> listener.onUnsupportedPushContent(pushData));
            return;
        }
        // This is set before the task starts, so notifyError, reportFetchRefused and
        // notifyPushProcessed report to this push's listener.
        setPushListener(listener);
        // Bundle.getBoolean returns false when PUSH_READY is absent.
        runChecked(new PushRegistrationTask2((AccessTokenManager) this, listener,
                pushData.getBoolean(PUSH_READY), digitalCardId, true),
                flags -> new PushErrorNotifier((AccessTokenManager) this, flags));
    }

    @Override
    public void requestCode(ProvisioningServicePinType type, EnrollingServiceListener listener) {
        pinType = type;
        codeListener = listener;
        // This call runs on the caller's thread, not through NotificationHelper.
        listener.onCodeRequired(new CodeRequest(new PinCallback((AccessTokenManager) this)));
    }

    /** Makes the task that reports the device suspicious with the integrity check's flags. */
    interface Suspicious {
        Runnable task(byte flags);
    }

    /**
     * Runs a request on its own thread once the device integrity check found nothing; else posts
     * the task that reports the device suspicious with the check's flags.
     */
    static void runChecked(Runnable request, Suspicious suspicious) {
        // The check itself runs on the new thread. The request also runs there, while the
        // suspicious task is posted to the UI thread.
        new Thread(() -> {
            byte flags;
            try {
                flags = DeviceIntegrity.getIntegrityFlags();
            } catch (InternalComponentException e) {
                Logger.error(TAG, "device integrity check failed: " + e.getMessage());
                // A failed check counts as every flag set, (byte) ~0, which is -1 and never 0, so
                // a failure never lets the request run.
                flags = (byte) ~0;
            }
            if (flags == 0) {
                request.run();
            } else {
                NotificationHelper.getInstance().runOnUiThread(suspicious.task(flags));
            }
        }).start();
    }

    void setPushListener(PushServiceListener listener) {
        pushListener = listener;
    }

    /** Reports an error to the push listener. */
    void notifyError(ProvisioningServiceError error) {
        // Reading the field once means that a reset between the null check and the UI post can't
        // hand null to the lambda.
        PushServiceListener listener = pushListener;
        if (listener != null) {
            NotificationHelper.getInstance().runOnUiThread(() -> listener.onError(error));
        }
    }

    /** Reports an error that the server's empty answer caused to the push listener. */
    void reportError(ProvisioningServiceError error) {
        notifyError(error);
    }

    static String getLogTag() {
        return TAG;
    }

    static String getTag() {
        return TAG;
    }

    /** Reports an access token error that belongs to no card. */
    static void notifyAccessTokenRequestError(ProvisioningManager manager, ProvisioningServiceError error) {
        // The error's request id is passed where notifyAccessTokenError expects a card id.
        notifyAccessTokenError(manager, error.getProvisioningServiceRequestId(), error);
    }

    static void notifyAccessTokenError(ProvisioningManager manager, String cardId, ProvisioningServiceError error) {
        // This is a local copy for the same reason as in notifyError.
        AccessTokenListener listener = manager.accessTokenListener;
        if (listener != null) {
            NotificationHelper.getInstance().runOnUiThread(() -> listener.onError(cardId, error));
        }
    }

    static AccessTokenListener getAccessTokenListener(ProvisioningManager manager) {
        return manager.accessTokenListener;
    }

    static PushServiceListener getPushListener(ProvisioningManager manager) {
        return manager.pushListener;
    }

    /** The server refused the secure fetch of a card's data: the push ends, its error logged. */
    static void reportFetchRefused(ProvisioningManager manager, String digitalCardId, BasePayload payload) {
        // The pushListener current at call time is wrapped, and there is no null check here,
        // unlike in notifyError.
        NotificationHelper.getInstance().runOnUiThread(new ErrorReportTask(new TokenRequest(manager.pushListener)));
    }

    static void logError(ProvisioningManager manager, String message) {
        Logger.error(TAG, message);
    }

    /** The card's registration differs from what the push expected. */
    static void warnRegistrationMismatch(ProvisioningManager manager) {
        Logger.warn(TAG, "card registration differs from the push message");
    }

    /** The card's data was fetched securely: the push is processed. */
    static void notifyPushProcessed(ProvisioningManager manager) {
        // This takes the same path as reportFetchRefused, but with CompletionTask instead of
        // ErrorReportTask.
        NotificationHelper.getInstance().runOnUiThread(new CompletionTask(new TokenRequest(manager.pushListener)));
    }

    static EnrollingServiceListener getCallback(ProvisioningManager manager) {
        return manager.codeListener;
    }

    static EnrollingServiceListener getListener(ProvisioningManager manager) {
        return manager.codeListener;
    }

    /** The callback that gets the second entry of a mobile PIN. */
    static ByteCallback getCodeSeed(ProvisioningManager manager) {
        // Each call makes a new TerminalCallback bound to this manager.
        return new TerminalCallback((AccessTokenManager) manager);
    }

    static ProvisioningServicePinType getPinType(ProvisioningManager manager) {
        return manager.pinType;
    }

    static void setCodeType(ProvisioningManager manager, ProvisioningServiceCodeType type) {
        manager.codeType = type;
    }

    static byte[] getKeyA(ProvisioningManager manager) {
        return manager.keyA;
    }

    static void setKeyA(ProvisioningManager manager, byte[] key) {
        manager.keyA = key;
    }

    static byte[] getKeyB(ProvisioningManager manager) {
        return manager.keyB;
    }

    static void setKeyB(ProvisioningManager manager, byte[] key) {
        manager.keyB = key;
    }

    /**
     * This is the same array as getKeyA, and getSecondaryInput is the same array as getKeyB.
     */
    static byte[] getPrimaryInput(ProvisioningManager manager) {
        return manager.keyA;
    }

    static byte[] getSecondaryInput(ProvisioningManager manager) {
        return manager.keyB;
    }

    /** Sends an activation code that the user entered, its mask taken off, to the server. */
    static void processKeys(ProvisioningManager manager, byte[] code, byte[] mask, byte[] unusedA, byte[] unusedB) {
        // The code type is set before the task runs, so the task sees ACTIVATION_CODE. The task
        // runs on the caller's thread, and code is wiped only after it returns.
        manager.codeType = ProvisioningServiceCodeType.ACTIVATION_CODE;
        new ProvisionTask(manager, new String(HexCodec.xor(code, mask), util.encoding.Encodings.charset)).run();
        ByteUtils.wipe(code);
    }

    /** Sets the mobile PIN when its second entry matches the first one. */
    static void processKeyData(ProvisioningManager manager, byte[] pin, byte[] pinMask, byte[] confirmation, byte[] mask) {
        // The comparison must come before the wipe that overwrites both arrays. Arrays.equals
        // needs equal lengths and equal bytes, so entries of 1234 and 1243 give false.
        boolean matches = Arrays.equals(pin, confirmation);
        ByteUtils.wipe(pin, confirmation);
        manager.keyA = null;
        manager.keyB = null;
        EnrollingServiceListener listener = manager.codeListener;
        // Without a listener the flow ends silently, with both entries already wiped.
        if (listener == null) {
            return;
        }
        if (matches) {
            NotificationHelper.getInstance().runOnUiThread(listener::onComplete);
        } else {
            // A mismatch is reported with the activation code error code and request id null.
            notifyFailure(manager, new ProvisioningServiceError(ProvisioningServiceErrorCodes.ENROLLMENT_WRONG_ACTIVATION_CODE,
                    0, -1, null, "the two entries of the PIN differ", null));
        }
    }

    /** Reports an error of the code flow. */
    static void notifyFailure(ProvisioningManager manager, ProvisioningServiceError error) {
        EnrollingServiceListener listener = manager.codeListener;
        if (listener != null) {
            NotificationHelper.getInstance().runOnUiThread(() -> listener.onError(error));
        }
    }

    /**
     * This is the same as notifyFailure.
     */
    static void reportError(ProvisioningManager manager, ProvisioningServiceError error) {
        notifyFailure(manager, error);
    }
}
