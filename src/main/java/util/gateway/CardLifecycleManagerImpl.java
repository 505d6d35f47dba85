/*
 * Turns each lifecycle call into one gateway request: every overload funnels into send with its
 * operation name, and send builds the JSON body, hands it to GatewayClient inside a ResultRouter
 * and returns a fresh transaction id. The shortest overloads fill the optional arguments with
 * null, and only update passes an icon hash. On success a delete first clears the card's stored
 * data through CardStore, and then the listener's onSuccess is posted to the main thread. A
 * failure goes to onError straight from the StatusListener callback.
 */
package util.gateway;

import android.util.Base64;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLifeCycleManager;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.KeyValues;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

import util.callback.dispatch.CardStore;
import util.callback.dispatch.GatewayErrorInfo;
import util.callback.dispatch.StatusListener;
import util.codec.ContextHolder;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;

/**
 * Sends the suspend, resume, delete and update requests of digitized cards to the gateway. Each request carries a
 * new transaction id, which the call returns; the listener gets the gateway's answer on the main thread.
 */
public final class CardLifecycleManagerImpl implements MGCardLifeCycleManager {

    @Override
    public void suspendCard(String dc, MGCardLifecycleEventListener listener) {
        // The void overloads drop the transaction id that send returns.
        suspendCard(dc, listener, null, null, null);
    }

    @Override
    public String suspendCard(String dc, MGCardLifecycleEventListener cardLifecycleListener, String channelId,
            List<KeyValues> keyValuesList) {
        return suspendCard(dc, cardLifecycleListener, channelId, keyValuesList, null);
    }

    @Override
    public String suspendCard(String dc, MGCardLifecycleEventListener cardLifecycleListener, String channelId,
            List<KeyValues> keyValuesList, String reason) {
        // The icon hash is always null here; only updateCard sends one.
        return send("suspend", dc, cardLifecycleListener, channelId, null, keyValuesList, reason);
    }

    @Override
    public void resumeCard(String dc, MGCardLifecycleEventListener listener) {
        resumeCard(dc, listener, null, null, null);
    }

    @Override
    public String resumeCard(String dc, MGCardLifecycleEventListener cardLifecycleListener, String channelId,
            List<KeyValues> keyValuesList) {
        return resumeCard(dc, cardLifecycleListener, channelId, keyValuesList, null);
    }

    @Override
    public String resumeCard(String dc, MGCardLifecycleEventListener cardLifecycleListener, String channelId,
            List<KeyValues> keyValuesList, String reason) {
        return send("resume", dc, cardLifecycleListener, channelId, null, keyValuesList, reason);
    }

    @Override
    public void deleteCard(String dc, MGCardLifecycleEventListener listener) {
        deleteCard(dc, listener, null, null, null);
    }

    @Override
    public String deleteCard(String dc, MGCardLifecycleEventListener cardLifecycleListener, String channelId,
            List<KeyValues> keyValuesList) {
        return deleteCard(dc, cardLifecycleListener, channelId, keyValuesList, null);
    }

    @Override
    public String deleteCard(String dc, MGCardLifecycleEventListener cardLifecycleListener, String channelId,
            List<KeyValues> keyValuesList, String reason) {
        return send("delete", dc, cardLifecycleListener, channelId, null, keyValuesList, reason);
    }

    @Override
    public String updateCard(String dc, MGCardLifecycleEventListener cardLifecycleListener, String channelId,
            byte[] iconHash, List<KeyValues> keyValuesList) {
        return updateCard(dc, cardLifecycleListener, channelId, iconHash, keyValuesList, null);
    }

    @Override
    public String updateCard(String dc, MGCardLifecycleEventListener cardLifecycleListener, String channelId,
            byte[] iconHash, List<KeyValues> keyValuesList, String reason) {
        return send("update", dc, cardLifecycleListener, channelId, iconHash, keyValuesList, reason);
    }

    private static String send(final String operation, final String dc, final MGCardLifecycleEventListener listener,
            String channelId, byte[] iconHash, List<KeyValues> keyValuesList, String reason) {
        // A new random UUID for each call, 36 characters in text form; it is sent in the body and
        // also returned, so the caller can match the request.
        String transactionId = UUID.randomUUID().toString();
        JSONObject body = new JSONObject();
        try {
            body.put("digitalCardId", dc);
            body.put("transactionId", transactionId);
            // putOpt skips null values, so channelId and reason are left out of the body when not
            // given.
            body.putOpt("channelId", channelId);
            body.putOpt("reason", reason);
            if (iconHash != null) {
                // NO_WRAP keeps the Base64 text on one line; a 32-byte hash becomes 44 characters.
                body.put("iconHash", Base64.encodeToString(iconHash, Base64.NO_WRAP));
            }
            // A null list leaves keyValues out altogether, while an empty list sends an empty
            // array; each entry becomes an object with key and value fields.
            if (keyValuesList != null) {
                JSONArray keyValues = new JSONArray();
                for (KeyValues keyValue : keyValuesList) {
                    keyValues.put(new JSONObject().put("key", keyValue.getKey()).put("value", keyValue.getValue()));
                }
                body.put("keyValues", keyValues);
            }
        } catch (JSONException e) {
            // JSON errors while building the body are rethrown unchecked, before any request is
            // sent.
            throw new IllegalArgumentException(e);
        }
        GatewayClient.send(new ResultRouter(new EnrollmentRequest(operation, body), new StatusListener() {
            @Override
            protected void onSuccess(JSONObject answer) {
                // Only a successful delete clears the local card data, and it does so before the
                // success reaches the listener.
                if ("delete".equals(operation)) {
                    CardStore.clear(dc);
                }
                // The listener is called through runOnMainThread, so UI code in it runs on the
                // main thread.
                ContextHolder.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(dc);
                    }
                });
            }

            @Override
            protected void onFailure(GatewayErrorInfo error) {
                // Errors are passed on directly, without the main-thread hop used for success.
                listener.onError(dc, error);
            }
        }));
        return transactionId;
    }
}
