/*
 * Turns the answer to a product terms request into exactly one task posted to the main thread. A
 * non-success status becomes a classified error carrying the gateway's message. Otherwise the
 * answer data is parsed into documents, and only the first document is used: its plain text
 * becomes the UTF-8 bytes of a TermsAndConditionsImpl. An empty list, a document that isn't plain
 * text, a parse failure and a failed exchange each post their own error task.
 */
package util.callback.dispatch;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGSDKException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;

import java.nio.charset.StandardCharsets;
import java.util.List;

import util.codec.ContextHolder;
import util.codec.Metrics;
import util.digitization.TermsAndConditionsImpl;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.ResultRouter;

/**
 * Handles the gateway's answer to a product's terms and conditions request and hands the result to the
 * {@link TermsAndConditionsListener} on the main thread.
 */
final class CallbackDispatcher implements ResultRouter.Listener {

    final TermsAndConditionsListener listener;
    /**
     * Set to the product id that was asked for; the empty-list error message names it.
     */
    final String request;

    CallbackDispatcher(TermsAndConditionsListener listener, String productId) {
        this.listener = listener;
        this.request = productId;
    }

    @Override
    public void onData(AppToAppResponse response) {
        GatewayErrorInfo error = new GatewayErrorInfo();
        try {
            // parseStatus throws MGException when the payload isn't JSON, and the outer catch
            // reports that case.
            String status = CryptoHelper.getInstance().parseStatus(response);
            if (!AppToAppResponse.isSuccess(status)) {
                error.classifyMessage(status);
                error.setMessage(CryptoHelper.getInstance().parseMessage(response));
                ContextHolder.getInstance().runOnMainThread(new ErrorNotifier(this, error));
                return;
            }
            // The terms are read from response.getData(), not from the payload. A missing terms
            // array, or a document without mimeType or content, throws MGException to the outer
            // catch.
            List<TermsContent> terms = CryptoHelper.getInstance().parseTerms(response.getData());
            if (terms.isEmpty()) {
                error.setMessage("No terms and conditions for " + request);
                ContextHolder.getInstance().runOnMainThread(new CardErrorTask(this, error));
                return;
            }
            TermsAndConditionsImpl termsAndConditions = new TermsAndConditionsImpl();
            try {
                // textFor throws unless the MIME type is text/plain, ignoring case; this inner
                // catch gives that case the INVALID_TNC_DATA_TYPE code.
                termsAndConditions.setTextBytes(CardEnrollmentManager.getInstance().textFor(terms.get(0))
                        .getBytes(StandardCharsets.UTF_8));
            } catch (MGSDKException e) {
                error.setSdkErrorCode(MGErrorCode.INVALID_TNC_DATA_TYPE);
                error.setMessage(e.getMessage());
                ContextHolder.getInstance().runOnMainThread(new ElapsedNotifier(this, error));
                return;
            }
            ContextHolder.getInstance().runOnMainThread(new SuccessNotifyTask(this, termsAndConditions));
        } catch (MGException e) {
            error.setMessage(e.getMessage());
            ContextHolder.getInstance().runOnMainThread(new LegacyErrorTask(this, error));
        }
    }

    @Override
    public void onError2(CodedException e) {
        // A failed exchange is converted by Metrics.toGatewayError and posted without any parsing.
        ContextHolder.getInstance().runOnMainThread(new GatewayErrorTask(this, Metrics.toGatewayError(e)));
    }
}
