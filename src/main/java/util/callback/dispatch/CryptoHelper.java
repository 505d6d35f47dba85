/*
 * Parses gateway answers into the values the enrollment listeners need: status, message, terms
 * documents, issuer details, card products and 3-D Secure data. The answers are UTF-8 JSON, read
 * either from the response payload or from its data text. It is a stateless singleton with two
 * accessors, and several of its methods simply delegate to parseStatus or parseMessage. Most JSON
 * failures are rethrown as MGException so callers catch one checked exception; readStatus instead
 * lets JSONException through.
 */
package util.callback.dispatch;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.ThreeDSecure;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.callback.BaseParams;
import util.core.gateway.digitization.DigitizedCard;
import util.digitization.IssuerDataImpl;
import util.io.AppToAppResponse;

/**
 * Reads the fields of the Mobile Gateway's JSON answers.
 */
public final class CryptoHelper {

    /**
     * StatusListener uses these keys to read the parsed answer directly.
     */
    static final String STATUS = "status";
    static final String MESSAGE = "message";

    private static final CryptoHelper instance = new CryptoHelper();

    private CryptoHelper() {
    }

    public static CryptoHelper getInstance() {
        return instance;
    }

    public static CryptoHelper getHelper() {
        return instance;
    }

    /**
     * @return the answer's JSON object
     * @throws MGException when the payload is not a JSON object
     */
    public JSONObject parse(AppToAppResponse response) throws MGException {
        try {
            // The whole payload is decoded on every call, so asking for the status and then the
            // message parses the answer twice.
            return new JSONObject(new String(response.getPayload(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new MGException("Gateway answer is not JSON", e);
        }
    }

    /**
     * @return the object's fields, each as text
     */
    public static Map<String, String> fields(JSONObject object) {
        Map<String, String> fields = new HashMap<>();
        // Each value goes through String.valueOf, so 5 becomes "5" and a null value becomes
        // "null".
        for (Map.Entry<String, Object> field : BaseParams.toMap(object).entrySet()) {
            fields.put(field.getKey(), String.valueOf(field.getValue()));
        }
        return fields;
    }

    /**
     * @return the answer's status: {@link AppToAppResponse#STATUS_OK} or the gateway's error code
     */
    public String parseStatus(AppToAppResponse response) throws MGException {
        // A missing status gives null, which AppToAppResponse.isSuccess then receives.
        return parse(response).optString(STATUS, null);
    }

    public String extractStatusCode(AppToAppResponse response) throws MGException {
        return parseStatus(response);
    }

    public String decryptResponse(AppToAppResponse response) throws MGException {
        return parseStatus(response);
    }

    /**
     * @throws MGException when the answer has no status
     */
    public String readStatus(AppToAppResponse response) throws MGException, JSONException {
        // Unlike parseStatus, this reads response.getData() rather than the payload, and a missing
        // status throws instead of giving null; bad JSON surfaces as JSONException.
        JSONObject answer = new JSONObject(response.getData());
        if (!answer.has(STATUS)) {
            throw new MGException("No status in the answer");
        }
        return answer.getString(STATUS);
    }

    public String getResponseCode(AppToAppResponse response) throws MGException {
        return parseStatus(response);
    }

    /**
     * @return the answer's error message, null when it has none
     */
    public String parseMessage(AppToAppResponse response) throws MGException {
        return parse(response).optString(MESSAGE, null);
    }

    public String extractSignature(AppToAppResponse response) throws MGException {
        return parseMessage(response);
    }

    public String getErrorMessage(AppToAppResponse response) throws MGException {
        return parseMessage(response);
    }

    public String readMessage(AppToAppResponse response) throws MGException {
        return parseMessage(response);
    }

    /**
     * @param data the text of an asset answer
     * @return its terms and conditions documents
     */
    public List<TermsContent> parseTerms(String data) throws MGException {
        try {
            // One bad document fails the whole call, while an empty array returns an empty list,
            // which CallbackDispatcher reports as its own error.
            JSONArray documents = new JSONObject(data).getJSONArray("terms");
            List<TermsContent> terms = new ArrayList<>();
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.getJSONObject(i);
                terms.add(new TermsContent(document.getString("mimeType"), document.getString("content")));
            }
            return terms;
        } catch (JSONException e) {
            throw new MGException("No terms and conditions in the answer", e);
        }
    }

    /**
     * @param json the issuer object of an eligibility answer
     */
    public IssuerData parseIssuerData(String json) throws MGException {
        IssuerDataImpl issuer = new IssuerDataImpl();
        // A null object returns an IssuerDataImpl on which none of the setters has been called.
        if (json == null) {
            return issuer;
        }
        try {
            JSONObject object = new JSONObject(json);
            // Each field is optional and a missing key sets null, so only text that isn't a JSON
            // object fails.
            issuer.setName(object.optString("name", null));
            issuer.setPhoneNumber(object.optString("phoneNumber", null));
            issuer.setWebsite(object.optString("website", null));
            issuer.setEmail(object.optString("email", null));
            return issuer;
        } catch (JSONException e) {
            throw new MGException("Bad issuer data", e);
        }
    }

    /**
     * @return the card products of a product list answer
     */
    public List<DigitizedCard> extractCards(AppToAppResponse response) throws MGException {
        try {
            // Each product object is handed whole to DigitizedCard; an entry that isn't an object
            // throws JSONException, which fails the whole list.
            JSONArray products = parse(response).getJSONArray("products");
            List<DigitizedCard> cards = new ArrayList<>();
            for (int i = 0; i < products.length(); i++) {
                cards.add(new DigitizedCard(products.getJSONObject(i)));
            }
            return cards;
        } catch (JSONException e) {
            throw new MGException("Bad product list", e);
        }
    }

    /**
     * @param payload the text of an ID&V answer
     * @return the 3-D Secure data the answer carries
     */
    public ThreeDSecure parseThreeDSecure(String payload) throws MGException {
        try {
            // The three values are read once here, and the returned object only hands back these
            // captured strings. A missing threeDSecure object throws, and a missing field gives
            // null.
            final JSONObject secure = new JSONObject(payload).getJSONObject("threeDSecure");
            final String method = secure.optString("acsMethod", null);
            final String url = secure.optString("acsUrl", null);
            final String query = secure.optString("acsQuery", null);
            return new ThreeDSecure() {
                @Override
                public String getAcsMethod() {
                    return method;
                }

                @Override
                public String getAcsUrl() {
                    return url;
                }

                @Override
                public String getAcsQuery() {
                    return query;
                }
            };
        } catch (JSONException e) {
            throw new MGException("No 3-D Secure data in the answer", e);
        }
    }

    /**
     * @return the bytes that the card store keeps for the object
     */
    public byte[] encode(JSONObject object) {
        // The object's JSON text as UTF-8 bytes, the form that CardStore then Base64-encodes.
        return object.toString().getBytes(StandardCharsets.UTF_8);
    }
}
