/*
 * Writes a request's card id and secure flag into the caller's map and returns that same map.
 */
package util.callback;

import java.util.Map;

/**
 * Builds the parameters of a {@link RequestParams}: the card it is about and whether the request
 * is the secure one.
 */
final class ParamBuilder {

    private ParamBuilder() {
    }

    static Map<String, String> build(RequestParams request, String cardId, boolean secure, Map<String, String> params) {
        // Any existing cardId entry is overwritten, and the flag is stored as the text "true" or
        // "false".
        params.put("cardId", cardId);
        params.put("secure", String.valueOf(secure));
        return params;
    }
}
