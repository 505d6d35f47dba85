/*
 * Reads the "additionalData" strings from a card's stored record, and keeps an in-memory table of
 * access tokens by digital card id. clearCard empties a card's token together with its entry in
 * CardIdRegistry. The manager is one shared object, reached as INSTANCE, instance or
 * getInstance().
 */
package util.card.sync;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.card.CardDataUtil;
import util.sdk.support.result.Result;

/**
 * Reads the additional payment data of a card: the "additionalData" object of its record.
 */
public final class CardManager {

    public static final CardManager INSTANCE = new CardManager();

    /** The same manager, under the name the provisioning tasks use. */
    public static final CardManager instance = INSTANCE;

    /** Access tokens of the enrolled cards, by digital card id. */
    private final Map<String, String> accessTokens = new HashMap<>();

    private CardManager() {
    }

    /**
     * Returns an empty map without reading when the id is null or no record is stored. Otherwise
     * the record bytes are decoded as UTF-8 JSON, and malformed JSON or a value getString rejects
     * throws JSONException. A record with no "additionalData" object also gives an empty map.
     */
    public Map<String, String> fetchAdditionalData(String tokenizedCardId) throws JSONException {
        Map<String, String> additionalData = new HashMap<>();
        byte[] record = tokenizedCardId == null ? null : CardDataUtil.INSTANCE.read(tokenizedCardId);
        if (record == null) {
            return additionalData;
        }
        JSONObject values = new JSONObject(new String(record, StandardCharsets.UTF_8)).optJSONObject("additionalData");
        if (values != null) {
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                additionalData.put(key, values.getString(key));
            }
        }
        return additionalData;
    }

    public static CardManager getInstance() {
        return INSTANCE;
    }

    /**
     * The table is a plain HashMap, so every access goes through this object's lock. Saving again
     * for the same id overwrites the earlier token.
     */
    public synchronized AsyncResult<Boolean> saveAccessToken(String digitalCardId, String accessToken) {
        accessTokens.put(digitalCardId, accessToken);
        return new Result<>(Boolean.TRUE, true, null);
    }

    synchronized String getAccessToken(String digitalCardId) {
        return accessTokens.get(digitalCardId);
    }

    /** Forgets an enrolled card: its access token and its digital card id. */
    public synchronized void clearCard(String digitalCardId) {
        accessTokens.remove(digitalCardId);
        CardIdRegistry.remove(digitalCardId);
    }
}
