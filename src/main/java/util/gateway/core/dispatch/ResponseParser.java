/*
 * Reads the gateway's JSON answer from an AppToAppResponse and writes the card data kept on the
 * device as UTF-8 JSON bytes. Every reader calls parse afresh, which decodes the payload and
 * rejects an answer without a status, so each method works on its own. encodeCardData serializes
 * an approved card's fields, while encodePendingActivation writes the card's references beside a
 * pending object that holds the activation state and the offered ID&V methods.
 */
package util.gateway.core.dispatch;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivationState;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import util.callback.dispatch.CryptoHelper;
import util.digitization.ActivationRequest;
import util.io.AppToAppResponse;

/**
 * Reads the gateway's digitization answer and writes the card data that the device keeps for the card.
 */
final class ResponseParser {

    /**
     * Stateless, so one eagerly made instance serves every caller.
     */
    private static final ResponseParser instance = new ResponseParser();

    private ResponseParser() {
    }

    static ResponseParser getInstance() {
        return instance;
    }

    /**
     * @throws MGException when the answer has no status
     */
    private static JSONObject parse(AppToAppResponse response)
            throws MGException, JSONException, UnsupportedEncodingException {
        // The payload must be the UTF-8 JSON text of an object; anything else throws
        // JSONException.
        JSONObject answer = new JSONObject(new String(response.getPayload(), "UTF-8"));
        if (!answer.has("status")) {
            throw new MGException("No status in the answer");
        }
        return answer;
    }

    /**
     * @return the gateway's error code, empty when the answer reports success
     */
    String parseErrorCode(AppToAppResponse response) throws MGException, JSONException, UnsupportedEncodingException {
        String status = parse(response).getString("status");
        // A non-success status is returned as the error code itself, so an empty result means
        // success.
        return AppToAppResponse.isSuccess(status) ? "" : status;
    }

    String parseErrorMessage(AppToAppResponse response) throws MGException, JSONException, UnsupportedEncodingException {
        // Gives null, not an empty string, when the answer has no message.
        return parse(response).optString("message", null);
    }

    /**
     * @return the answer's fields, each as text
     */
    Map<String, String> parseFields(AppToAppResponse response) throws MGException, JSONException, UnsupportedEncodingException {
        return CryptoHelper.fields(parse(response));
    }

    /**
     * @return the card data of an approved card: the answer's fields
     * @throws MGException when the fields name no digital card
     */
    byte[] encodeCardData(Map<String, String> fields) throws MGException, JSONException, UnsupportedEncodingException {
        if (fields.get("digitalCardId") == null) {
            throw new MGException("No digital card id in the answer");
        }
        JSONObject card = new JSONObject();
        // Every field is copied as text, so the stored card data mirrors the answer's fields one
        // to one.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            card.put(field.getKey(), field.getValue());
        }
        return card.toString().getBytes("UTF-8");
    }

    /**
     * @return the card data of a card that waits for its ID&V, with the pending activation in it
     * @throws MGException when the answer offers no ID&V method
     */
    byte[] encodePendingActivation(String cardReference, String idvMethods, PendingCardActivationState state,
            String productId, String panLastDigits, String tokenLastDigits)
            throws MGException, JSONException, UnsupportedEncodingException {
        if (idvMethods == null) {
            throw new MGException("No ID&V method offered");
        }
        JSONObject pending = new JSONObject();
        pending.put("state", state.name());
        // idvMethods must be JSON array text: "[]" passes the null check above and stores an empty
        // array, while text that is not an array throws JSONException.
        pending.put("idvMethods", new JSONArray(idvMethods));
        JSONObject card = new JSONObject();
        // putOpt leaves out null references, so a card without a product id or last digits simply
        // lacks those keys.
        card.putOpt("cardReference", cardReference);
        card.putOpt("productId", productId);
        card.putOpt("panLastDigits", panLastDigits);
        card.putOpt("tokenLastDigits", tokenLastDigits);
        // The pending object sits under ActivationRequest.PENDING beside the card fields.
        card.put(ActivationRequest.PENDING, pending);
        return card.toString().getBytes("UTF-8");
    }
}
