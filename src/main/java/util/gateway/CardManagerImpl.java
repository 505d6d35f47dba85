/*
 * Requests the "cards" list from the gateway and turns each JSON entry into a CardLiteEntry that
 * holds its digital card id and CardStatus. The whole list is built in the StatusListener callback
 * and then posted to the main thread in one onSuccess call. A gateway failure goes to onError
 * directly.
 */
package util.gateway;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.MGCardManager;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardListFetchListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import util.callback.dispatch.GatewayErrorInfo;
import util.callback.dispatch.StatusListener;
import util.codec.ContextHolder;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;

/**
 * Fetches the wallet's digitized cards from the gateway.
 */
public final class CardManagerImpl implements MGCardManager {

    @Override
    public void getCardList(final CardListFetchListener listener) {
        GatewayClient.send(new ResultRouter(new EnrollmentRequest("cards"), new StatusListener() {
            @Override
            protected void onSuccess(JSONObject answer) {
                final List<MGCardLiteEntry> cards = new ArrayList<>();
                JSONArray list = answer.optJSONArray("cards");
                // The null check runs on every pass, so a missing cards array yields an empty list
                // rather than an error.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject card = list.optJSONObject(i);
                    // Each element must be an object whose status names a CardStatus constant
                    // exactly; a non-object element makes card null, and a missing or unknown
                    // status makes valueOf throw IllegalArgumentException.
                    cards.add(new CardLiteEntry(card.optString("digitalCardId"),
                            CardStatus.valueOf(card.optString("status"))));
                }
                ContextHolder.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(cards);
                    }
                });
            }

            @Override
            protected void onFailure(GatewayErrorInfo error) {
                listener.onError(error);
            }
        }));
    }

    /**
     * One card of the list.
     */
    static final class CardLiteEntry implements MGCardLiteEntry {

        /**
         * Both values are fixed at construction; the entry only reports them back.
         */
        private final String digitalCardId;
        private final CardStatus cardStatus;

        CardLiteEntry(String digitalCardId, CardStatus cardStatus) {
            this.digitalCardId = digitalCardId;
            this.cardStatus = cardStatus;
        }

        @Override
        public String getDigitalCardId() {
            return digitalCardId;
        }

        @Override
        public CardStatus getCardStatus() {
            return cardStatus;
        }
    }
}
