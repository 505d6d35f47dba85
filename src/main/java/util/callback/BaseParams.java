/*
 * Posts a request to the provisioning server and turns the answer into an AsyncResult. execute
 * gathers the subclass's headers and params into one JSON document and posts it to the configured
 * base address plus the subclass's path. It parses the body into a BasePayload and either fails on
 * an HTTP error or hands the payload to the overridable execute(BasePayload). The connection is
 * closed on every exit.
 */
package util.callback;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.crypto.CryptoException;
import util.io.IoUtils;
import util.sdk.support.result.Result;

/**
 * A request to the provisioning server. Subclasses give the path and add their headers and
 * parameters; {@link #execute()} posts them as one JSON document to the server and reads its
 * answer into a {@link BasePayload}.
 *
 * The server's address is the setting {@link #SERVER_URL_PROPERTY}.
 */
public abstract class BaseParams {

    /** System property holding the provisioning server's base address. */
    public static final String SERVER_URL_PROPERTY = "mwsdk.provisioning.url";

    /** Error code of a result whose request never reached the server. */
    public static final int NO_CONNECTION = -101;

    /**
     * Applied to both connect and read, so one request can wait about 15 seconds for each phase.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private final String path;

    protected BaseParams(String path) {
        this.path = path;
    }

    /**
     * getHeaders delegates here, so a subclass may override either method. The default adds no
     * headers.
     */
    protected Map<String, String> buildHeaders() throws CryptoException, InternalComponentException {
        return new HashMap<>();
    }

    protected Map<String, String> getHeaders() throws CryptoException, InternalComponentException {
        return buildHeaders();
    }

    protected Map<String, String> getParams() throws CryptoException, InternalComponentException {
        return new HashMap<>();
    }

    /**
     * Sends the request and waits for the answer.
     *
     * @return a successful result holding the server's payload, or a failed one whose error code
     * is the HTTP status, or {@link #NO_CONNECTION} when the server couldn't be reached.
     */
    public AsyncResult<BasePayload> execute() {
        JSONObject request = new JSONObject();
        try {
            // Headers and params are nested under "headers" and "params" in one JSON body.
            request.put("headers", new JSONObject(getHeaders()));
            request.put("params", new JSONObject(getParams()));
        } catch (CryptoException | InternalComponentException | JSONException e) {
            // A failure while building the request returns error code 0 and never opens a
            // connection.
            return new Result<BasePayload>(e.getMessage(), 0).setCausingException(e);
        }

        HttpURLConnection connection = null;
        try {
            // The path is appended as is, so the base address must end with its own separator.
            // When the property is unset, the string starts with "null", and the resulting
            // MalformedURLException ends as NO_CONNECTION.
            connection = (HttpURLConnection) new URL(System.getProperty(SERVER_URL_PROPERTY) + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            byte[] answer = IoUtils.postJson(connection, request.toString().getBytes(StandardCharsets.UTF_8));
            int status = connection.getResponseCode();
            // A missing body parses as {}. The body is parsed before the status is checked, so an
            // error answer still carries the server's error fields.
            BasePayload payload = parse(status, answer == null ? "{}" : new String(answer, StandardCharsets.UTF_8));
            // For example, a 404 whose body has {"errorCode":5} gives a failed result with error
            // code 404, and the payload keeps errorCode 5. Any status below 400, including 3xx,
            // goes on to execute(payload).
            if (status >= 400) {
                payload.setStatus(BasePayload.Status.SERVICE_ERROR);
                return new Result<>(payload, false, payload.getErrorMessage(), status);
            }
            return execute(payload);
        } catch (IOException | JSONException e) {
            return new Result<BasePayload>(e.getMessage(), NO_CONNECTION).setCausingException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * send and wrapResult are other names for execute and add nothing of their own.
     */
    public AsyncResult<BasePayload> send() {
        return execute();
    }

    public AsyncResult<BasePayload> wrapResult() {
        return execute();
    }

    /** Turns the server's payload into the request's result; subclasses read their own answer. */
    protected AsyncResult<BasePayload> execute(BasePayload payload) {
        // The default succeeds with the payload as parsed. Subclasses check its kind themselves.
        return new Result<>(payload, true, null);
    }

    private static BasePayload parse(int status, String body) throws JSONException {
        JSONObject answer = new JSONObject(body);
        BasePayload payload = new BasePayload(status);
        // errorCode wins over kind. An answer that has both is an error, and its kind field is
        // ignored.
        if (answer.has("errorCode")) {
            // reasonCode falls back to the HTTP status. For example, {"errorCode":5} under status
            // 400 gives errorCode 5, reasonCode 400 and a null message.
            payload.setError(answer.getInt("errorCode"), answer.optInt("reasonCode", status),
                    answer.optString("errorMessage", null), toMap(answer.optJSONObject("errorData")));
            payload.setErrorDetails(answer.optString("errorDetails", null));
        } else if (answer.has("kind")) {
            payload.setKind(BasePayload.Kind.valueOf(answer.getString("kind")));
        }
        // params, signature and content are read for error answers too. A missing params object
        // gives an empty map, not null.
        payload.setParams(toMap(answer.optJSONObject("params")));
        payload.setSignature(answer.optString("signature", null));
        payload.setContent(answer.optString("content", null));
        return payload;
    }

    /** @return the object's fields as they are; none when there is no object */
    public static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
        }
        return map;
    }
}
