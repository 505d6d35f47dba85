/*
 * Splits every routed gateway answer into exactly one success or one failure call for subclasses.
 * onData and onError2 are final, so subclasses can't bypass this split. Both failure paths end in
 * fail, so onFailure never runs on the delivering thread.
 */
package util.callback.dispatch;

import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;

import org.json.JSONObject;

import util.codec.ContextHolder;
import util.codec.Metrics;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.ResultRouter;

/**
 * Listens for a gateway answer whose status tells success from failure. A successful answer goes to
 * {@link #onSuccess} on the sender's thread; an error status, an answer that can't be read or a failed exchange
 * becomes a {@link GatewayErrorInfo} that {@link #onFailure} gets on the main thread.
 */
public abstract class StatusListener implements ResultRouter.Listener {

    @Override
    public final void onData(AppToAppResponse response) {
        GatewayErrorInfo error = new GatewayErrorInfo();
        try {
            JSONObject answer = CryptoHelper.getInstance().parse(response);
            String status = answer.optString(CryptoHelper.STATUS, null);
            // The return keeps a success from also reaching fail. onSuccess runs inside the try,
            // so an IllegalArgumentException it throws, such as one from Base64 decoding, is
            // reported as a failure after part of the success handling has run.
            if (AppToAppResponse.isSuccess(status)) {
                onSuccess(answer);
                return;
            }
            // Reached for any status that isn't success, including a missing one, which arrives as
            // null.
            error.classifyMessage(status);
            error.setMessage(answer.optString(CryptoHelper.MESSAGE, null));
        } catch (MGException | IllegalArgumentException e) {
            error.setMessage(e.getMessage());
        }
        fail(error);
    }

    @Override
    public final void onError2(CodedException e) {
        fail(Metrics.toErrorInfo(e));
    }

    private void fail(final GatewayErrorInfo error) {
        ContextHolder.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onFailure(error);
            }
        });
    }

    /**
     * Handles the answer of a successful operation.
     */
    protected abstract void onSuccess(JSONObject answer);

    /**
     * Reports the error to the app's listener.
     */
    protected abstract void onFailure(GatewayErrorInfo error);
}
