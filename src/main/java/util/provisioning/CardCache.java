/*
 * Keeps one wallet secure enrollment service per process, created by the first getInstance and
 * dropped by reset. enrollWallet posts a start update, then calls the server on a new thread and
 * posts completion or an error back to the UI thread. The other two service calls go straight to
 * the helper owned by the instance.
 */
package util.provisioning;

import android.content.Context;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentError;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.WalletSecureEnrollmentBusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.callback.BasePayload;
import util.callback.ServerRequest;
import util.decoding.Logger;
import util.notify.NotificationHelper;

/**
 * The wallet secure enrollment business service: enrolls the wallet with the provisioning server
 * and, through its {@link ReplenishmentPrepHelper}, gets the authentication state of a card and
 * prepares its replenishment.
 */
public final class CardCache implements WalletSecureEnrollmentBusinessService {

    private static final String TAG = CardCache.class.getName();

    private static CardCache instance;

    private final Context context;
    /**
     * Owned by the instance, so a new instance made after reset also gets a new helper.
     */
    private final ReplenishmentPrepHelper replenishmentPrepHelper = new ReplenishmentPrepHelper();

    private CardCache(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; the context of the first
     * call is the one kept.
     */
    public static synchronized CardCache getInstance(Context context) {
        if (instance == null) {
            instance = new CardCache(context);
        }
        return instance;
    }

    public static WalletSecureEnrollmentBusinessService createSecureEnrollmentService(Context context) {
        return getInstance(context);
    }

    @Override
    public void initialize(SDKControllerListener listener) throws InternalComponentException {
        Logger.debug(TAG, "initialized");
    }

    /** Forgets this service: the next {@link #getInstance} makes a new one. */
    public void reset() {
        // Only the static reference is cleared. Callers that still hold the old instance keep
        // using it and its helper.
        synchronized (CardCache.class) {
            instance = null;
        }
    }

    @Override
    public void enrollWallet(String walletId, WalletSecureEnrollmentListener listener) {
        // The start update is posted before the request thread is even created.
        NotificationHelper.getInstance().runOnUiThread(
                () -> listener.onProgressUpdate(WalletSecureEnrollmentState.ENROLLMENT_STARTED));
        // execute hands back the finished result directly, so the request runs on a thread of its
        // own. The listener is only ever called through runOnUiThread.
        new Thread(() -> {
            AsyncResult<BasePayload> result = new ServerRequest("walletEnroll").with("walletId", walletId).execute();
            BasePayload payload = result.getResult();
            if (result.isSuccessful()) {
                NotificationHelper.getInstance().runOnUiThread(
                        () -> listener.onProgressUpdate(WalletSecureEnrollmentState.ENROLLMENT_COMPLETED));
            } else {
                // A failure without a payload becomes COMMON_COMM_ERROR with the result's message;
                // a failure with a payload becomes COMMON_SERVER_ERROR with the payload's message.
                // The causing exception is passed in both cases.
                WalletSecureEnrollmentError error = new WalletSecureEnrollmentError(
                        payload == null ? ProvisioningServiceErrorCodes.COMMON_COMM_ERROR
                                : ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                        payload == null ? result.getErrorMessage() : payload.getErrorMessage(),
                        result.getCausingException());
                NotificationHelper.getInstance().runOnUiThread(() -> listener.onError(error));
            }
        }).start();
    }

    @Override
    public void getAuthenticationState(String cardId, AuthenticationStateListener listener) {
        // Passed to this instance's helper unchanged; threading and callbacks are left to the
        // helper.
        replenishmentPrepHelper.getAuthenticationState(cardId, listener);
    }

    @Override
    public void prepareReplenishment(ReplenishmentPrepListener listener) {
        replenishmentPrepHelper.prepareReplenishment(listener);
    }
}
