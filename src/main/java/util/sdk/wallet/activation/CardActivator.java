/*
 * Sends the cardholder's chosen ID&V method id for one digital card to the gateway, and hands the
 * reply to IdvSelectionCallback. The callback reads this activator's card id, method list and
 * listener through the static accessors, then calls the static helpers for the follow-up state
 * change. On the app-to-app path, the helper writes a pending state into the card JSON, stores it
 * encoded, and then posts an activation-required task to the main thread.
 */
package util.sdk.wallet.activation;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivationState;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.callback.dispatch.CardStore;
import util.callback.dispatch.CardStore2;
import util.callback.dispatch.CryptoHelper;
import util.codec.ContextHolder;
import util.digitization.ActivationRequest;
import util.digitization.ActivationRequiredTask;
import util.io.AppToAppResponse;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;

/**
 * Sends the cardholder's choice of ID&V method for a digitized card; the answer (IdvSelectionCallback) moves the card
 * to the state that the method needs.
 */
public final class CardActivator {

    static final String TAG = CardActivator.class.getSimpleName();

    /**
     * The operation name sent with every request, next to the digitalCardId and idvMethodId pairs.
     */
    static final String OPERATION = "selectIdv";

    private final String cardId;
    /**
     * The callback walks this array and keeps the first entry whose id matches the chosen one,
     * ignoring case.
     */
    private final IDVMethod[] methods;
    private final MGDigitizationListener listener;

    public CardActivator(String cardId, IDVMethod[] methods, MGDigitizationListener listener) {
        this.cardId = cardId;
        this.methods = methods;
        this.listener = listener;
    }

    public void select(String methodId) {
        // Each call makes a new CardStore2 and callback, so no card-store state is shared between
        // two selections.
        GatewayClient.send(new ResultRouter(
                new EnrollmentRequest(OPERATION, "digitalCardId", cardId, "idvMethodId", methodId),
                new IdvSelectionCallback(this, new CardStore2(), methodId)));
    }

    /**
     * A static accessor, so the callback can read the private field.
     */
    static String getCardId(CardActivator activator) {
        return activator.cardId;
    }

    static IDVMethod[] getIdvMethods(CardActivator activator) {
        return activator.methods;
    }

    static MGDigitizationListener getListener(CardActivator activator) {
        return activator.listener;
    }

    /**
     * The app-to-app method was selected: the card waits for the cardholder's return from the issuer's app.
     */
    static void awaitAppToAppReturn(CardActivator activator, AppToAppResponse response, JSONObject cardJson,
            JSONObject pendingJson) throws JSONException {
        JSONObject answer = new JSONObject(response.getData());
        pendingJson.put("state", PendingCardActivationState.APP2APP_NEEDED.name());
        // The putOpt call skips the key when the answer has no appToApp object, because
        // optJSONObject then returns null.
        pendingJson.putOpt("appToApp", answer.optJSONObject("appToApp"));
        // The pending object is put back under the card before encoding, so the stored data
        // carries the new state.
        cardJson.put(ActivationRequest.PENDING, pendingJson);
        CardStore.updateStatus(activator.cardId, CardStatus.APP2APP_SELECTED,
                CryptoHelper.getInstance().encode(cardJson));
        ActivationRequest request = new ActivationRequest();
        request.setCardId(activator.cardId);
        runOnMainThread(activator, new ActivationRequiredTask(request, activator.listener, request));
    }

    /**
     * The card needs no further ID&V: the digitization's store marks it activated.
     */
    static void markActivated(CardActivator activator, CardStore2 cardStore) {
        cardStore.markActivated();
    }

    static void runOnMainThread(CardActivator activator, Runnable task) {
        ContextHolder.getInstance().runOnMainThread(task);
    }
}
