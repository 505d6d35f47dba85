/*
 * Draws everything it offers from the card's stored JSON. CardStore.read(cardId) is parsed again
 * on every call, and its "pending" object supplies the ID&V methods and the app-to-app data, while
 * CardStore.getStatus gives the activation state. setCardId has to run first, because every read
 * and every request uses cardId. The three activate overloads share send, which stores the
 * listener and posts an "activate" request carrying one field, with DigitizationCallback handling
 * the answer. Selection goes through SelectIdvTask on the main thread, and select then hands the
 * chosen id to a CardActivator.
 */
package util.digitization;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.AppToAppData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardArt;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethodSelector;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivation;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivationState;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.ThreeDSecure;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGSDKException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import util.callback.dispatch.CardStore;
import util.callback.dispatch.CardStore2;
import util.callback.dispatch.EnrollmentListenerAdapter;
import util.codec.ContextHolder;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;
import util.sdk.wallet.activation.CardActivator;

/**
 * A digitized card that waits for its identification and verification (ID&V): it offers the gateway's ID&V
 * methods for selection and sends the answer (an OTP, a 3-D Secure result or the return from the issuer's app).
 */
public final class ActivationRequest implements PendingCardActivation, IDVMethodSelector {

    public static final String TAG = ActivationRequest.class.getSimpleName();

    /** The card data's object that holds the pending activation. */
    public static final String PENDING = "pending";

    /**
     * The gateway operation name for every request this class sends.
     */
    static final String OPERATION = "activate";

    private String cardId;
    private ThreeDSecure threeDSecure;
    /**
     * The last listener given to invokeIdvSelection or send. select passes it on, so selecting
     * before either call hands null to CardActivator.
     */
    private MGDigitizationListener listener;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setThreeDSecure(ThreeDSecure threeDSecure) {
        this.threeDSecure = threeDSecure;
    }

    /**
     * @return the digitized card id
     */
    public String getRequestId() {
        return cardId;
    }

    /**
     * Returns the same object, typed only as its IDVMethodSelector interface.
     */
    static IDVMethodSelector asIdvMethodSelector(ActivationRequest request) {
        return request;
    }

    /**
     * Lets the listener select one of the card's ID&V methods.
     */
    @Override
    public void invokeIdvSelection(MGDigitizationListener listener) {
        this.listener = listener;
        // The task gets both this selector and the listener, and it runs through ContextHolder's
        // main-thread runner.
        ContextHolder.getInstance().runOnMainThread(new SelectIdvTask(this, listener));
    }

    @Override
    public void select(String methodId) {
        // A new CardActivator is built for each call, with the method list just read from storage,
        // so a selection always sees the currently stored methods.
        new CardActivator(cardId, getIdvMethodList(), listener).select(methodId);
    }

    @Override
    public IDVMethod[] getIdvMethodList() {
        // No card data, malformed JSON or a missing "idvMethods" array each give an empty array,
        // not null.
        JSONArray methods = pending().optJSONArray("idvMethods");
        int count = methods != null ? methods.length() : 0;
        IDVMethod[] list = new IDVMethod[count];
        for (int i = 0; i < count; i++) {
            JSONObject method = methods.optJSONObject(i);
            DigitizationIdvMethod idvMethod = new DigitizationIdvMethod();
            // With the null fallback, a missing id, type or value stays null, and a missing
            // otpRequired becomes false.
            idvMethod.setId(method.optString("id", null));
            idvMethod.setType(method.optString("type", null));
            idvMethod.setValue(method.optString("value", null));
            idvMethod.setOtpRequired(method.optBoolean("otpRequired"));
            list[i] = idvMethod;
        }
        return list;
    }

    @Override
    public ThreeDSecure getThreeDSecure() {
        return threeDSecure;
    }

    @Override
    public AppToAppData getAppToAppData() {
        // Read once, when this method is called. The returned object keeps this JSON, so later
        // changes to storage do not show through it.
        final JSONObject data = pending().optJSONObject("appToApp");
        if (data == null) {
            return null;
        }
        return new AppToAppData() {
            @Override
            public String getPayLoad() {
                return data.optString("payload", null);
            }

            @Override
            public String getScheme() {
                return data.optString("scheme", null);
            }

            @Override
            public String getSource() {
                return data.optString("source", null);
            }
        };
    }

    @Override
    public PendingCardActivationState getState() {
        // Only three statuses map to specific states. Any other status, null included, reports
        // that no ID&V method has been selected.
        CardStatus status = CardStore.getStatus(cardId);
        if (status == CardStatus.OTP_NEEDED) {
            return PendingCardActivationState.OTP_NEEDED;
        }
        if (status == CardStatus.WEB3DS_NEEDED) {
            return PendingCardActivationState.WEB_3DS_NEEDED;
        }
        if (status == CardStatus.APP2APP_SELECTED) {
            return PendingCardActivationState.APP2APP_NEEDED;
        }
        return PendingCardActivationState.IDV_METHOD_NOT_SELECTED;
    }

    /**
     * @return null: the gateway sends no card art with the ID&V
     */
    @Override
    public CardArt getCardArt() {
        return null;
    }

    /**
     * Sends the one-time password that the cardholder received.
     */
    @Override
    public void activate(byte[] otp, MGDigitizationListener listener) {
        // The OTP bytes are read as UTF-8 text, so the ASCII bytes of "123456" are sent as the
        // string "123456". A null otp throws before anything is sent.
        send(listener, "otp", new String(otp, StandardCharsets.UTF_8));
    }

    /**
     * Sends the result of the 3-D Secure authentication, one of the ThreeDSecure.RESULT_CODE values.
     */
    @Override
    public void activate(int key, MGDigitizationListener listener) {
        // The int is sent as a JSON number under "threeDSecureResult".
        send(listener, "threeDSecureResult", key);
    }

    /**
     * Tells the gateway that the cardholder came back from the issuer's app.
     */
    @Override
    public void activate(MGDigitizationListener listener) {
        // Sends only the boolean true under "appToApp", with no other data from the issuer's app.
        send(listener, "appToApp", true);
    }

    private void send(MGDigitizationListener listener, String field, Object value) {
        this.listener = listener;
        // Each request gets a new CardStore2, which goes to the callback. processResponse clears
        // whichever CardStore2 it is given.
        CardStore2 cardStore = new CardStore2();
        GatewayClient.send(new ResultRouter(new EnrollmentRequest(OPERATION, "digitalCardId", cardId, field, value),
                new DigitizationCallback(this, listener, cardStore)));
    }

    /**
     * Finishes the card once its ID&V passed.
     *
     * @throws MGSDKException when the device holds no data of the card
     */
    void startDigitization(String cardId, MGDigitizationListener listener) throws MGSDKException {
        // Checks only that some data is stored for the card, not what it contains, before asking
        // for the activation code.
        if (CardStore.read(cardId) == null) {
            throw new MGSDKException("No data of card " + cardId);
        }
        // Uses the cardId argument, which shadows the field and may differ from this request's own
        // card id.
        EnrollmentListenerAdapter.fetchActivationCode(cardId, listener);
    }

    /**
     * The gateway ended the activation (the card's ID&V can't be retried): the digitization forgets the card.
     */
    void processResponse(CardStore2 cardStore, String cardId) {
        // The cardId argument is not used; only the given store is cleared.
        cardStore.clear();
    }

    private JSONObject pending() {
        // Null data is parsed as "{}", so a card with nothing stored yields an empty pending
        // object.
        byte[] data = CardStore.read(cardId);
        try {
            JSONObject card = new JSONObject(data != null ? new String(data, StandardCharsets.UTF_8) : "{}");
            JSONObject pending = card.optJSONObject(PENDING);
            return pending != null ? pending : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
