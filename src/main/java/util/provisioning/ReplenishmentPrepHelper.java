/*
 * Caches one card's authentication state, fetched with an "authState" server request, and uses its
 * token id for a "replenish" request. The public methods start worker threads. The static methods
 * run on those threads and post their results to the listeners on the UI thread. The cache fields
 * are guarded by the class lock, which the static synchronized getter also takes.
 * prepareReplenishment relies on an earlier successful fetch.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.model.AuthenticationState;
import com.welrotec.mfs.mwsdk.provisioning.model.NeedsAuthenticationErrorCode;
import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.bridge.ErrorWrapper;
import util.callback.BasePayload;
import util.callback.ServerRequest;
import util.internal.core.provisioning.PrepFailureNotifier;
import util.notify.NotificationHelper;

/**
 * Gets the authentication state of a card's token from the provisioning server and prepares the
 * replenishment of that token.
 */
public final class ReplenishmentPrepHelper {

    private static final String TAG = ReplenishmentPrepHelper.class.getName();

    /**
     * These two fields are always written together under the class lock. stateCardId names the
     * card that the state belongs to.
     */
    private AuthenticationState authenticationState;
    private String stateCardId;

    /** Gives the card's authentication state: the one got before for it, or a new one from the server. */
    public void getAuthenticationState(String cardId, AuthenticationStateListener listener) {
        synchronized (ReplenishmentPrepHelper.class) {
            // The cache is used only for the same card. With a state held for card A, a call for
            // card B fetches anew and replaces the cache. A null cardId throws here.
            if (authenticationState != null && cardId.equals(stateCardId)) {
                NotificationHelper.getInstance().runOnUiThread(new CachedAuthStateNotifier(this, listener));
                return;
            }
        }
        // The thread is started outside the lock, so the fetch doesn't block other callers.
        new Thread(new AuthStateFetchTask(this, listener, cardId)).start();
    }

    /** Prepares the replenishment of the token whose authentication state was got last. */
    public void prepareReplenishment(ReplenishmentPrepListener listener) {
        new Thread(new ReplenishmentPrepTask(this, listener)).start();
    }

    static String getLogTag() {
        return TAG;
    }

    static synchronized AuthenticationState getCachedAuthenticationState(ReplenishmentPrepHelper helper) {
        return helper.authenticationState;
    }

    /** Asks the server to prepare the replenishment of the token. */
    static void requestReplenishment(ReplenishmentPrepHelper helper, ReplenishmentPrepListener listener) {
        // The state is read once, so the progress update and the request carry the same token id
        // even if a fetch replaces the cache meanwhile.
        AuthenticationState state = getCachedAuthenticationState(helper);
        // Progress is posted before the request is sent.
        NotificationHelper.getInstance().runOnUiThread(() -> listener.onPreparationProgressUpdate(
                ReplenishmentPrepStatus.PREPARATION_STARTED, state.getTokenID()));
        AsyncResult<BasePayload> result = new ServerRequest("replenish").with("tokenId", state.getTokenID()).execute();
        if (result.isSuccessful()) {
            NotificationHelper.getInstance().runOnUiThread(listener::onPreparationComplete);
        } else {
            NotificationHelper.getInstance().runOnUiThread(new PrepFailureNotifier(helper, listener));
        }
    }

    /** Gets the card's authentication state from the server. */
    static void fetchAuthenticationState(ReplenishmentPrepHelper helper, AuthenticationStateListener listener, String cardId) {
        AsyncResult<BasePayload> result = new ServerRequest("authState").with("cardId", cardId).execute();
        BasePayload payload = result.getResult();
        if (result.isSuccessful()) {
            synchronized (ReplenishmentPrepHelper.class) {
                // The values are read as Strings. State.valueOf requires "state" to name an
                // AuthenticationState.State constant exactly and throws otherwise.
                helper.authenticationState = new AuthenticationState((String) payload.getParams().get("tokenId"),
                        AuthenticationState.State.valueOf((String) payload.getParams().get("state")),
                        (String) payload.getParams().get("cvm"));
                helper.stateCardId = cardId;
            }
            NotificationHelper.getInstance().runOnUiThread(new FetchedAuthStateNotifier(helper, listener));
        } else {
            // The payload's message is preferred, with the result's message used only when there
            // is no payload.
            String message = payload != null ? payload.getErrorMessage() : result.getErrorMessage();
            NotificationHelper.getInstance().runOnUiThread(() -> listener.onError(
                    new ErrorWrapper<>(NeedsAuthenticationErrorCode.GENERIC_ERROR, message)));
        }
    }
}
