/*
 * Sends each enrollment operation to the gateway as an EnrollmentRequest wrapped in a
 * ResultRouter, paired with a listener object that handles that operation's answer. For terms
 * after eligibility, requestTerms keeps the receipt in secretBytes and sets the metrics session
 * id, then fetches the asset. Product terms are requested only for ids found in cardInfoMap, which
 * no method here assigns; while it is null, every request is refused. Digitization reads the
 * receipt and the session id back from the accepted terms session, while decodeValue and
 * getCardMetaData serve later steps.
 */
package util.callback.dispatch;

import android.util.Base64;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGSDKException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardMetaDataFetchListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.ProductListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import util.codec.ContextHolder;
import util.codec.Metrics;
import util.digitization.CardMetaDataImpl;
import util.digitization.TermsAndConditionSessionImpl;
import util.gateway.core.dispatch.EnrollmentListener;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;

/**
 * Runs the enrollment requests to the gateway: the terms and conditions of an eligible card, the product list,
 * the digitization of a card and its metadata.
 */
public final class CardEnrollmentManager {

    public static final String TAG = CardEnrollmentManager.class.getSimpleName();

    // The same tag, under the names two of the dispatch tasks read.
    static final String tag = TAG;
    static final String logTag = TAG;

    private static final CardEnrollmentManager instance = new CardEnrollmentManager();

    private static final String TEXT = "text/plain";

    // The eligibility receipt of the running terms request; it becomes the terms' session data.
    byte[] secretBytes;

    // The products of the last product list, by product id.
    Map<String, String> cardInfoMap;

    private CardEnrollmentManager() {
    }

    public static CardEnrollmentManager getInstance() {
        return instance;
    }

    /**
     * Fetches the terms and conditions that an eligibility answer names.
     *
     * @param receipt     the eligibility receipt; the accepted terms' session carries it to the digitization
     * @param eligibility the fields of the eligibility answer
     */
    void requestTerms(byte[] receipt, Map<String, String> eligibility, CardEligibilityListener listener) {
        secretBytes = receipt;
        // The session id is set before the asset id is checked, so it is set even when the request
        // stops for lack of an asset.
        Metrics.setSessionId(eligibility.get("termsSessionId"));
        // A missing termsAssetId is reported with NO_TNC_RESOURCE_ID through a main-thread task,
        // and no request is sent.
        if (eligibility.get("termsAssetId") == null) {
            GatewayErrorInfo error = new GatewayErrorInfo();
            error.setSdkErrorCode(MGErrorCode.NO_TNC_RESOURCE_ID);
            error.setMessage("No terms and conditions in the eligibility answer");
            ContextHolder.getInstance().runOnMainThread(new CardErrorNotifyTask(this, listener, error));
            return;
        }
        // Only the asset id goes into the request; the full map of eligibility fields is handed to
        // EnrollmentCallback.
        send(new EnrollmentRequest("asset", "assetId", eligibility.get("termsAssetId")),
                new EnrollmentCallback(this, listener, eligibility));
    }

    /**
     * @return the text of the terms document
     * @throws MGSDKException when the document is not plain text
     */
    String textFor(TermsContent terms) throws MGSDKException {
        // The constant is compared first, so a null MIME type counts as not plain text instead of
        // throwing a NullPointerException; for example, TEXT/PLAIN passes and text/html throws.
        if (!TEXT.equalsIgnoreCase(terms.mimeType)) {
            throw new MGSDKException("Terms and conditions of type " + terms.mimeType);
        }
        return terms.content;
    }

    public void getTermsAndConditions(String productId, TermsAndConditionsListener listener) {
        // A null map means no product list is held yet, so every id is refused with
        // UNKNOWN_CARD_PRODUCT.
        if (cardInfoMap == null || !cardInfoMap.containsKey(productId)) {
            GatewayErrorInfo error = new GatewayErrorInfo();
            error.setSdkErrorCode(MGErrorCode.UNKNOWN_CARD_PRODUCT);
            error.setMessage("Not a product of the product list: " + productId);
            ContextHolder.getInstance().runOnMainThread(new TermsErrorNotifyTask(this, listener, error));
            return;
        }
        send(new EnrollmentRequest("productTerms", "productId", productId), new CallbackDispatcher(listener, productId));
    }

    public void getCardProducts(ProductListener listener) {
        send(new EnrollmentRequest("products"), new ProductListenerAdapter(this, listener));
    }

    /**
     * Digitizes the card whose terms were accepted in the session.
     */
    public void digitize(TermsAndConditionSession session, MGDigitizationListener listener) {
        // The cast throws ClassCastException for any session that isn't a
        // TermsAndConditionSessionImpl.
        TermsAndConditionSessionImpl accepted = (TermsAndConditionSessionImpl) session;
        byte[] receipt = accepted.getData();
        // The session data is decoded as UTF-8 and sent both as the eligibility receipt and as the
        // card reference; null data sends null.
        String cardReference = receipt != null ? new String(receipt, StandardCharsets.UTF_8) : null;
        send(new EnrollmentRequest("digitize", "eligibilityReceipt", cardReference, "termsSessionId",
                        accepted.getSessionId()),
                new EnrollmentListener(this, listener, new CardStore2(), accepted.getSessionId(), cardReference));
    }

    /**
     * @param value a JSON object of an answer that holds a Base64 code
     * @return the code's text
     * @throws MGException when the object holds no code
     */
    public String decodeValue(String value) throws MGException, JSONException {
        // The null fallback of optString gives null for a missing key, while text that isn't a
        // JSON object throws JSONException to the caller; for example, {"code":"aGk="} returns hi.
        String code = new JSONObject(value).optString("code", null);
        if (code == null) {
            throw new MGException("No code in the answer");
        }
        // Base64.decode throws IllegalArgumentException on text that isn't Base64, and nothing
        // here catches it.
        return new String(Base64.decode(code, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public void storeCardId(CardStore2 cardStore, byte[] cardId) {
        cardStore.setCardId(cardId);
    }

    public void getCardMetaData(final String digitalCardId, final CardMetaDataFetchListener listener) {
        send(new EnrollmentRequest("metadata", "digitalCardId", digitalCardId), new StatusListener() {
            @Override
            protected void onSuccess(JSONObject answer) {
                ContextHolder.getInstance().runOnMainThread(new CardMetaDataSuccessTask(CardEnrollmentManager.this,
                        listener, new CardMetaDataImpl(answer)));
            }

            @Override
            protected void onFailure(GatewayErrorInfo error) {
                // No task is posted here because StatusListener already calls onFailure on the
                // main thread.
                listener.onError(error);
            }
        });
    }

    private static void send(EnrollmentRequest request, ResultRouter.Listener listener) {
        GatewayClient.send(new ResultRouter(request, listener));
    }
}
