/*
 * Checks a transaction-history request, sends it through GatewayClient wrapped in a ResultRouter,
 * and reacts to the answer the router delivers. On success, each entry of the answer's
 * "transactions" array becomes a map through CryptoHelper.fields, and the whole list is posted to
 * the listener through ContextHolder's main-thread runner. On failure, the error goes straight to
 * listener.onError without that post.
 */
package util.core.wallet.dispatch;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.callback.dispatch.CryptoHelper;
import util.callback.dispatch.GatewayErrorInfo;
import util.callback.dispatch.StatusListener;
import util.codec.ContextHolder;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;

/**
 * Asks the Mobile Gateway for the transaction history of a digitized card and hands the
 * transactions, or the error, to the listener on the main thread.
 */
public final class Dispatcher {

    public void refresh(final String tokenUniqueReference, String typeOfRequest, String parameter,
                        final TransactionHistoryListener listener) {
        // A null or empty reference is rejected before any request is built, so the gateway is not
        // contacted. typeOfRequest and parameter are passed on unchecked, nulls included.
        if (tokenUniqueReference == null || tokenUniqueReference.length() == 0) {
            throw new IllegalArgumentException("tokenUniqueReference");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener");
        }
        // The request names the gateway operation, then lists alternating field names and values.
        EnrollmentRequest request = new EnrollmentRequest("transactionHistory",
                "tokenUniqueReference", tokenUniqueReference, "typeOfRequest", typeOfRequest, "parameter", parameter);
        GatewayClient.send(new ResultRouter(request, new StatusListener() {
            @Override
            protected void onSuccess(JSONObject answer) {
                // The list is final and filled completely before the post, so the runnable hands
                // the listener a finished list.
                final List<Map<String, String>> transactions = new ArrayList<>();
                JSONArray list = answer.optJSONArray("transactions");
                // A missing "transactions" field, or one that is not an array, makes optJSONArray
                // return null. The loop then adds nothing and the listener still gets onSuccess
                // with an empty list.
                for (int i = 0; list != null && i < list.length(); i++) {
                    transactions.add(CryptoHelper.fields(list.optJSONObject(i)));
                }
                ContextHolder.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(tokenUniqueReference, transactions);
                    }
                });
            }

            @Override
            protected void onFailure(GatewayErrorInfo error) {
                // Called directly on the thread that runs onFailure, unlike the success path,
                // which is posted to the main thread.
                listener.onError(tokenUniqueReference, error);
            }
        }));
    }
}
