/*
 * Handles the asynchronous result of an enrollment request delivered through ResultRouter. onData
 * turns a response into either terms-and-conditions plus issuer data or a GatewayErrorInfo, and
 * onError2 converts a transport-level CodedException into the same error type. Each handled
 * outcome is wrapped in its own Runnable and posted with ContextHolder.runOnMainThread, so
 * listener callbacks run on the main thread rather than on the delivering thread. The owning
 * CardEnrollmentManager's secretBytes is shared state: it is read as session bytes and zero-filled
 * after the result task is posted on most paths. Log text comes from decodeText, which deciphers
 * packed int arrays with BlockCipher.
 */
package util.callback.dispatch;

import android.graphics.Color;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGSDKException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import util.cipher.BlockCipher;
import util.codec.ContextHolder;
import util.codec.Metrics;
import util.digitization.TermsAndConditionsImpl;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.ResultRouter;

/** Enrollment action callback listener. */
final class EnrollmentCallback implements ResultRouter.Listener {
    final CardEligibilityListener listener;
    /**
     * These are the request parameters passed in by the manager; onData reads the issuer data
     * string from this map under a decoded key.
     */
    final Map map;
    final CardEnrollmentManager outer;
    private static int[] keyTable;

    static {
        EnrollmentCallback.keyTable = new int[]{};
    }

    EnrollmentCallback(CardEnrollmentManager em, CardEligibilityListener listener, Map params) {
        super();
        this.outer = em;
        this.listener = listener;
        this.map = params;
    }

    @Override
    public void onData(AppToAppResponse response) {
        boolean termsMissing = false;
        String errorDetail = null;
        try {
            Log.d(CardEnrollmentManager.TAG, EnrollmentCallback.decodeText(new int[]{}, 60 + Color.argb(0, 0, 0, 0)).intern());
            // Any MGException raised inside this try becomes an INTERNAL_ERROR result in the catch
            // at the end of the method.
            String status = CryptoHelper.getInstance().parseStatus(response);
            if (!AppToAppResponse.isSuccess(status)) {
                GatewayErrorInfo info = new GatewayErrorInfo();
                // The error code is derived from the status string itself, while the readable
                // detail is parsed separately from the response.
                info.classifyMessage(status);
                errorDetail = CryptoHelper.getInstance().parseMessage(response);
                info.setMessage(errorDetail);
                Log.d(CardEnrollmentManager.TAG, EnrollmentCallback.decodeText(new int[]{}, 58 - ~-(-Color.blue(0)) - 1).intern());
                ContextHolder.getInstance().runOnMainThread(new ErrorNotifyTask5(this, info));
                // The secret is zero-filled only after the error task is posted. The null check
                // covers a manager that holds no session bytes.
                if (this.outer.secretBytes != null) {
                    Arrays.fill(this.outer.secretBytes, (byte) 0);
                }
                return;
            }

            // Only the first entry of the list is used. An empty list is not reported here; it is
            // flagged, and the termsMissing block after this if/else reports it.
            List termsList = CryptoHelper.getInstance().parseTerms(response.getData());
            if (termsList.isEmpty()) {
                Log.e(CardEnrollmentManager.TAG, EnrollmentCallback.decodeText(new int[]{}, 37 - KeyEvent.keyCodeFromString("")).intern());
                termsMissing = true;
                errorDetail = EnrollmentCallback.decodeText(new int[]{}, 37 - View.MeasureSpec.getSize(0)).intern();
            } else {
                TermsAndConditionsImpl terms = new TermsAndConditionsImpl();
                // The terms object receives the session bytes and the text. outer.secretBytes is
                // zero-filled only after SuccessNotifyTask has been posted below.
                terms.setSessionBytes(this.outer.secretBytes);

                try {
                    // If textFor rejects the terms content with an MGSDKException, the result is
                    // an INVALID_TNC_DATA_TYPE error, and processing ends before issuer data is
                    // parsed.
                    terms.setTextBytes(this.outer.textFor((TermsContent) termsList.get(0)).getBytes());
                }
                catch (MGSDKException e) {
                    GatewayErrorInfo info = new GatewayErrorInfo();
                    info.setSdkErrorCode(MGErrorCode.INVALID_TNC_DATA_TYPE);
                    info.setMessage(e.getMessage());
                    Log.d(CardEnrollmentManager.TAG, EnrollmentCallback.decodeText(new int[]{}, 56 + TextUtils.indexOf("", "", 0)).intern());
                    ContextHolder.getInstance().runOnMainThread(new ErrorNotifyTask2(this, info));
                    return;
                }

                // The map value is cast to String, and Map.get yields null when the decoded key is
                // absent, so parseIssuerData then receives null.
                IssuerData issuerData = CryptoHelper.getInstance().parseIssuerData((String) this.map.get(EnrollmentCallback.decodeText(new int[]{}, 11 - ~Process.getGidForName("") - 1).intern()));
                Log.d(CardEnrollmentManager.TAG, EnrollmentCallback.decodeText(new int[]{}, 77 - ~-(-KeyEvent.keyCodeFromString("")) - 1).intern());
                ContextHolder.getInstance().runOnMainThread(new SuccessNotifyTask(this, terms, issuerData));
                if (this.outer.secretBytes != null) {
                    Arrays.fill(this.outer.secretBytes, (byte) 0);
                }
            }

            // This block is reached only from the empty-terms branch, because the success branch
            // leaves termsMissing false. It reports INTERNAL_ERROR with the detail text set in
            // that branch.
            if (termsMissing) {
                GatewayErrorInfo info = new GatewayErrorInfo();
                info.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
                info.setMessage(errorDetail);
                int capsMode = -TextUtils.getCapsMode("", 0, 0);
                Log.d(CardEnrollmentManager.TAG, EnrollmentCallback.decodeText(new int[]{}, (0x3a ^ -capsMode) + ((0x3a & -capsMode) << 1)).intern());
                ContextHolder.getInstance().runOnMainThread(new ErrorNotifyTask4(this, info));
                if (this.outer.secretBytes != null) {
                    Arrays.fill(this.outer.secretBytes, (byte) 0);
                }
            }
        }
        catch (MGException e) {
            // The exception message is kept, but its specific cause is reported as the generic
            // INTERNAL_ERROR code.
            GatewayErrorInfo info = new GatewayErrorInfo();
            info.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
            info.setMessage(e.getMessage());
            int argb = Color.argb(0, 0, 0, 0);
            Log.d(CardEnrollmentManager.TAG, EnrollmentCallback.decodeText(new int[]{}, ((0x3a | -argb) << 1) - (0x3a ^ -argb)).intern());
            ContextHolder.getInstance().runOnMainThread(new ErrorNotifyTask(this, info));
            if (this.outer.secretBytes != null) {
                Arrays.fill(this.outer.secretBytes, (byte) 0);
            }
        }
    }

    @Override
    public void onError2(CodedException error) {
        // Metrics.toErrorInfo maps the coded failure to the same GatewayErrorInfo type that onData
        // builds, so the posted task handles a single error shape.
        GatewayErrorInfo info = Metrics.toErrorInfo(error);
        Log.d(CardEnrollmentManager.TAG, EnrollmentCallback.decodeText(new int[]{}, 58 + (Process.getThreadPriority(0) - ~20 - 1 >> 6)).intern());
        ContextHolder.getInstance().runOnMainThread(new MobileErrorNotifyTask(this, info));

        // The session bytes are wiped once the result has been handed over.
        if (this.outer.secretBytes != null) {
            Arrays.fill(this.outer.secretBytes, (byte) 0);
        }
    }

    /**
     * Each int packs two chars, high 16 bits first, and each pass consumes two ints as one
     * four-char block, so data needs an even length. For example, four ints take passes at index 0
     * and 2 and yield eight chars. The buffer is then cut to the first length chars.
     */
    private static String decodeText(int[] data, int length) {
        char[] block = new char[4];
        char[] decoded = new char[data.length << 1];
        // The table is cloned on each call, so every decode starts from the same key values
        // whatever BlockCipher.process does to its array.
        int[] key = EnrollmentCallback.keyTable.clone();
        int index = 0;
        while (true) {
            if (index >= data.length) {
                break;
            }

            block[0] = ((char) (data[index] >> 16));
            block[1] = ((char) data[index]);
            block[2] = ((char) (data[index + 1] >> 16));
            block[3] = ((char) data[index + 1]);
            BlockCipher.process(block, key, false);
            decoded[index << 1] = block[0];
            decoded[(index << 1) + 1] = block[1];
            decoded[(index << 1) + 2] = block[2];
            decoded[(index << 1) + 3] = block[3];
            index += 2;
        }

        return new String(decoded, 0, length);
    }
}
