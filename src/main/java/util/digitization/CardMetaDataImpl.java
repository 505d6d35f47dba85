/*
 * Wraps one JSON object from the gateway and answers each CardMetaData getter by looking up a
 * fixed key in it, with no caching and no checks when it is built. The string getters share one
 * lookup helper, while getKeyValues copies a nested object into a new map on every call.
 */
package util.digitization;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The metadata of a digitized card, read from the gateway's metadata answer.
 */
public final class CardMetaDataImpl implements CardMetaData {

    /**
     * Held by reference, not copied, so later edits to the caller's object show up in every
     * getter.
     */
    private final JSONObject data;

    public CardMetaDataImpl(JSONObject data) {
        this.data = data;
    }

    /**
     * A missing key yields null instead of an empty string, and a non-string value comes back as
     * its text, so a number 1234 gives "1234".
     */
    private String field(String name) {
        return data.optString(name, null);
    }

    @Override
    public String getProductId() {
        return field("productId");
    }

    @Override
    public String getProductName() {
        return field("productName");
    }

    @Override
    public String getPanLastDigits() {
        return field("panLastDigits");
    }

    @Override
    public String getPanExpiryDate() {
        return field("panExpiryDate");
    }

    @Override
    public String getTokenLastDigits() {
        return field("tokenLastDigits");
    }

    @Override
    public String getTokenExpiryDate() {
        return field("tokenExpiryDate");
    }

    @Override
    public String getShortDescription() {
        return field("shortDescription");
    }

    @Override
    public String getLongDescription() {
        return field("longDescription");
    }

    @Override
    public String getIssuerName() {
        return field("issuerName");
    }

    @Override
    public String getIssuerPhoneNumber() {
        return field("issuerPhoneNumber");
    }

    @Override
    public String getIssuerEmail() {
        return field("issuerEmail");
    }

    @Override
    public String getIssuerWebsite() {
        return field("issuerWebsite");
    }

    @Override
    public String getTermsAndConditionsUrl() {
        return field("termsAndConditionsUrl");
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return field("privacyPolicyUrl");
    }

    @Override
    public String getTokenID() {
        // The key is spelled "tokenId", with a lower-case d, unlike the method name.
        return field("tokenId");
    }

    @Override
    public HashMap<String, String> getKeyValues() {
        HashMap<String, String> values = new HashMap<>();
        // A missing or non-object "keyValues" entry leaves the map empty, so the caller gets an
        // empty map and never null; each value is turned into text, so {"tier":2} gives tier ->
        // "2".
        JSONObject keyValues = data.optJSONObject("keyValues");
        if (keyValues != null) {
            for (Iterator<String> keys = keyValues.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, keyValues.optString(key));
            }
        }
        return values;
    }
}
