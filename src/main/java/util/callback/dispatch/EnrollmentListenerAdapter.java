package util.callback.dispatch;

import android.util.Base64;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import org.json.JSONObject;

import util.codec.ContextHolder;
import util.codec.Metrics;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;

/**
 * Finishes the digitization of a card whose ID&V passed: fetches the card's activation code, marks the card
 * active and tells the {@link MGDigitizationListener}.
 */
public final class EnrollmentListenerAdapter implements ResultRouter.Listener {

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
    public void onData(AppToAppResponse response) {
        final GatewayErrorInfo error = new GatewayErrorInfo();
        try {
            JSONObject answer = CryptoHelper.getInstance().parse(response);
            String status = answer.optString(CryptoHelper.STATUS, null);
            if (AppToAppResponse.isSuccess(status)) {
                byte[] code = Base64.decode(answer.optString("activationCode", ""), Base64.NO_WRAP);
                byte[] data = CardStore.read(cardId);
                CardStore.updateStatus(cardId, CardStatus.ACTIVE, data != null ? data : new byte[0]);
                ContextHolder.getInstance().runOnMainThread(new CpsActivationTask(this, cardId, code));
                ContextHolder.getInstance().runOnMainThread(new CompleteNotifyTask(this, cardId));
                return;
            }
            error.classifyMessage(status);
            error.setMessage(answer.optString(CryptoHelper.MESSAGE, null));
        } catch (MGException | IllegalArgumentException e) {
            error.setMessage(e.getMessage());
        }
        ContextHolder.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(cardId, error);
            }
        });
    }

    @Override
    public void onError2(final CodedException e) {
        ContextHolder.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(cardId, Metrics.toErrorInfo(e));
            }
        });
    }
}
