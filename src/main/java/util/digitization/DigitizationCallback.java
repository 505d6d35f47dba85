/*
 * Routes one app-to-app activation response into the digitization flow, or into an error report to
 * the SDK listener. onData logs the payload and reads a status through CryptoHelper; success
 * starts digitization for the stored request id, and any other status is turned into a
 * GatewayErrorInfo, recorded in Metrics and passed to listener.onError. Caught SDK and JSON
 * exceptions only set a flag, so one INTERNAL_ERROR report is sent after the try block. onError2
 * maps a CodedException straight to error info. The static counters are shared by every instance
 * and are rewritten by both callbacks and by the decoder.
 */
package util.digitization;

import android.util.Log;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGSDKException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import util.callback.dispatch.CardStore;
import util.callback.dispatch.CardStore2;
import util.callback.dispatch.CryptoHelper;
import util.callback.dispatch.GatewayErrorInfo;
import util.codec.Metrics;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.ResultRouter;

/**
 * Holds the request, SDK listener and card store for a single activation, so every report carries
 * that request's id.
 */
final class DigitizationCallback implements ResultRouter.Listener
{
    final ActivationRequest activationRequest;
    final MGDigitizationListener listener;
    final CardStore2 cardStore2;

    /**
     * Multiplied by the character index and XORed into each char in decodeString.
     */
    private static long cipherKey = -2595737437949983401L;

    /**
     * decodeString reads cipherLength chars from this array, starting at cipherOffset.
     */
    private static char[] cipherChars = new char[] {};

    // counters that only feed the string decoder's bookkeeping; tokenCursor stays even, opCursor odd
    private static int tokenCursor = 0;
    private static int opCursor = 1;


    DigitizationCallback(final ActivationRequest activationRequest, MGDigitizationListener l, CardStore2 cardStore2)
    {
        this.activationRequest = activationRequest;
        this.listener = l;
        this.cardStore2 = cardStore2;
    }

    @Override
    public void onData(final AppToAppResponse response)
    {
        // Set by every caught failure; the shared internal-error report runs only when it is true.
        boolean bU = false;

        String reason = null;

        try
        {
            Log.d(ActivationRequest.TAG, decodeString(0, 42, (char) 1414).intern()
                    + new String(response.getPayload(), StandardCharsets.UTF_8));

            String status = CryptoHelper.getInstance().readStatus(response);

            if (AppToAppResponse.isSuccess(status))
            {
                tokenCursor = (opCursor + 61) % 128;
                try
                {
                    // Digitization starts under the same request id that every later onError call
                    // uses.
                    activationRequest.startDigitization(activationRequest.getRequestId(),
                            listener);
                }
                catch (final MGSDKException sdkException)
                {
                    Log.d(ActivationRequest.TAG, sdkException.getMessage());

                    bU = true;
                    // Catching here keeps a failed start inside this method, and its fixed reason
                    // goes through the shared internal-error report.
                    reason = decodeString(42, 32, (char) 63857).intern();
                }
            }
            else
            {
                GatewayErrorInfo error = new GatewayErrorInfo();
                error.classifyMessage(status);

                // One particular status, matched case-insensitively, also clears CardStore for
                // this request and has activationRequest process cardStore2 before the error is
                // still reported.
                if (decodeString(74, 4, (char) 0).intern().equalsIgnoreCase(status))
                {
                    opCursor = (tokenCursor + 99) % 128;

                    CardStore.clear(activationRequest.getRequestId());
                    activationRequest.processResponse(cardStore2, activationRequest.getRequestId());
                    Log.d(ActivationRequest.TAG, decodeString(78, 40, (char) 0).intern());
                }

                reason = CryptoHelper.getInstance().readMessage(response);
                error.setMessage(reason);

                Log.d(ActivationRequest.TAG, decodeString(118, 44, (char) 0).intern());

                Metrics.record(decodeString(162, 22, (char) 0).intern(),
                        decodeString(184, 7, (char) 61205).intern());

                // This branch reports directly and leaves bU false, so the block after the try
                // does not report a second time.
                listener.onError(activationRequest.getRequestId(), error);

                opCursor = (tokenCursor + 49) % 128;
            }

            opCursor = (tokenCursor + 21) % 128;
        }
        catch (final MGException mgException) {
            bU = true;

            // An MGException keeps its own message as the reason.
            reason = mgException.getMessage();
        }
        catch (final JSONException jsonException)
        {
            bU = true;

            // JSON and SDK exceptions both use one fixed reason instead of the exception message.
            reason = decodeString(191, 18, (char) 0).intern();
        }
        catch (final MGSDKException sdkException) {
            bU = true;

            reason = decodeString(191, 18, (char) 0).intern();
        }

        // All caught failures report here with INTERNAL_ERROR, and the log line includes the
        // request id.
        if (bU) {
            GatewayErrorInfo error = new GatewayErrorInfo();

            error.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
            error.setMessage(reason);

            Log.d(ActivationRequest.TAG, decodeString(209, 65, (char) 43459).intern()
                    + this.activationRequest.getRequestId());

            // Reads nine chars from the offset that the other metric calls read seven from, so the
            // recorded value differs.
            Metrics.record(decodeString(162, 22, (char) 0).intern(),
                    decodeString(184, 9, (char) 61205).intern());

            this.listener.onError(this.activationRequest.getRequestId(), error);

            tokenCursor = (opCursor + 37) % 128;
        }
    }

    @Override
    public void onError2(final CodedException codedException)
    {
        // Unlike onData, this reports to the listener first and then records the metric and log.
        final GatewayErrorInfo errorInfo = Metrics.toErrorInfo(codedException);

        this.listener.onError(this.activationRequest.getRequestId(), errorInfo);

        Metrics.record(decodeString(162, 22, (char) 0).intern(),
                decodeString(184, 7, (char) 61205).intern());

        Log.d(ActivationRequest.TAG, decodeString(209, 65, (char) 43459).intern()
                + this.activationRequest.getRequestId());

        int counter = opCursor + 99;
        tokenCursor = counter % 128;
        if (counter % 2 != 0)
        {
            // opCursor is always odd, so this trap does not run
            int length = ((Object[]) null).length;
        }
    }

    // each char is XORed with its index times the key and with the given column char
    private static String decodeString(int cipherOffset, int cipherLength, char cipherColumn)
    {
        tokenCursor = (opCursor + 121) % 128;
        char[] plainChars = new char[cipherLength];

        for (int i = 0; i < cipherLength; i++)
        {
            // The long result is cast to char, keeping its low 16 bits; with i = 0 the key term is
            // 0, so the output is the stored char XOR cipherColumn, and a column of 0 returns it
            // unchanged.
            plainChars[i] = (char) (cipherChars[cipherOffset + i]
                    ^ i * cipherKey ^ cipherColumn);
            opCursor = (tokenCursor + 67) % 128;
        }
        return new String(plainChars);
    }
}
