/*
 * Pairs a gateway operation path with a JSON body and serialises that body to UTF-8 bytes for
 * posting. The body can be given whole or built from alternating name and value arguments.
 */
package util.io;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One request to the Mobile Gateway: the operation (the path under the configured host) and its JSON body.
 */
public final class EnrollmentRequest {

    private final String operation;
    private final JSONObject body;

    public EnrollmentRequest(String operation, JSONObject body) {
        this.operation = operation;
        // A null body becomes an empty object, so getBytes yields "{}" instead of failing.
        this.body = body != null ? body : new JSONObject();
    }

    /**
     * @param fields the body's field names and values, in pairs; null values are left out
     */
    public EnrollmentRequest(String operation, Object... fields) {
        this(operation, new JSONObject());
        // Steps two at a time, so an odd trailing name without a value is ignored. For example,
        // three arguments put only the first pair.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            try {
                // putOpt skips the pair when the value (or name) is null. A name that is not a
                // String throws ClassCastException. A JSONException, such as a non-finite number,
                // is rethrown as IllegalArgumentException.
                body.putOpt((String) fields[i], fields[i + 1]);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public String getOperation() {
        return operation;
    }

    public byte[] getBytes() {
        // The body is serialised anew on each call, so later changes to the JSONObject show up.
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
