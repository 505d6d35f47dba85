package util.core.wallet.dispatch;

import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.callback.dispatch.CryptoHelper;
import util.callback.dispatch.GatewayErrorInfo;
import util.codec.ContextHolder;
import util.codec.Metrics;
import util.io.AppToAppResponse;
import util.io.CodedException;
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
        if (tokenUniqueReference == null || tokenUniqueReference.length() == 0) {
            throw new IllegalArgumentException("tokenUniqueReference");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener");
        }
        EnrollmentRequest request = new EnrollmentRequest("transactionHistory",
                "tokenUniqueReference", tokenUniqueReference, "typeOfRequest", typeOfRequest, "parameter", parameter);
        GatewayClient.send(new ResultRouter(request, new ResultRouter.Listener() {
            @Override
            public void onData(AppToAppResponse response) {
                final GatewayErrorInfo error = new GatewayErrorInfo();
                try {
                    JSONObject answer = CryptoHelper.getInstance().parse(response);
                    String status = answer.optString("status", null);
                    if (AppToAppResponse.isSuccess(status)) {
                        final List<Map<String, String>> transactions = new ArrayList<>();
                        JSONArray list = answer.optJSONArray("transactions");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            transactions.add(toMap(list.optJSONObject(i)));
                        }
                        ContextHolder.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(tokenUniqueReference, transactions);
                            }
                        });
                        return;
                    }
                    error.classifyMessage(status);
                    error.setMessage(answer.optString("message", null));
                } catch (MGException | IllegalArgumentException e) {
                    error.setMessage(e.getMessage());
                }
                notifyError(tokenUniqueReference, listener, error);
            }

            @Override
            public void onError2(CodedException e) {
                notifyError(tokenUniqueReference, listener, Metrics.toErrorInfo(e));
            }
        }));
    }

    private static Map<String, String> toMap(JSONObject transaction) {
        Map<String, String> fields = new HashMap<>();
        if (transaction != null) {
            for (Iterator<String> keys = transaction.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, transaction.optString(key));
            }
        }
        return fields;
    }

    private static void notifyError(final String tokenUniqueReference, final TransactionHistoryListener listener,
                                    final GatewayErrorInfo error) {
        ContextHolder.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(tokenUniqueReference, error);
            }
        });
    }
}
