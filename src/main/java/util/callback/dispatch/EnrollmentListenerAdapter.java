/*
 * Sends an activationCode request for a digital card id and handles the answer through the
 * StatusListener flow. On success it decodes the Base64 activation code and rewrites the stored
 * card with status ACTIVE, keeping its data. It then posts an activation task and a completion
 * task to the main thread. A failure reaches the listener together with the card id.
 */
package util.callback.dispatch;

import android.util.Base64;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import org.json.JSONObject;

import util.codec.ContextHolder;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;

/**
 * Finishes the digitization of a card whose ID&V passed: fetches the card's activation code, marks the card
 * active and tells the {@link MGDigitizationListener}.
 */
public final class EnrollmentListenerAdapter extends StatusListener {

    static final String OPERATION = "activationCode";

    final MGDigitizationListener listener;
    final String cardId;

    private EnrollmentListenerAdapter(MGDigitizationListener listener, String cardId) {
        this.listener = listener;
        this.cardId = cardId;
    }

    public static void fetchActivationCode(String cardId, MGDigitizationListener listener) {
        GatewayClient.send(new ResultRouter(new EnrollmentRequest(OPERATION, "digitalCardId", cardId),
                new EnrollmentListenerAdapter(listener, cardId)));
    }

    @Override
    protected void onSuccess(JSONObject answer) {
        // A missing activationCode decodes from an empty string to an empty array rather than
        // failing.
        byte[] code = Base64.decode(answer.optString("activationCode", ""), Base64.NO_WRAP);
        byte[] data = CardStore.read(cardId);
        // An empty array is written when the device holds no data for the card, because null can't
        // be stored.
        CardStore.updateStatus(cardId, CardStatus.ACTIVE, data != null ? data : new byte[0]);
        // The activation task is posted before the completion task.
        ContextHolder.getInstance().runOnMainThread(new CpsActivationTask(this, cardId, code));
        ContextHolder.getInstance().runOnMainThread(new CompleteNotifyTask(this, cardId));
    }

    @Override
    protected void onFailure(GatewayErrorInfo error) {
        listener.onError(cardId, error);
    }
}
