/*
 * Starts an eligibility check by sending the card number, expiry, input method and language
 * through the gateway client, with an EligibilityHandler as the router's listener. The card number
 * is also kept as UTF-8 bytes in the singleton's field, so a second check started before the first
 * answer arrives replaces it. Given a positive answer, processEligibilityResponse takes the
 * receipt from the answer's fields and passes it, with all the fields, to
 * CardEnrollmentManager.requestTerms.
 */
package util.callback.dispatch;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InputMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import util.io.AppToAppResponse;
import util.io.EnrollmentRequest;
import util.io.GatewayClient;
import util.io.ResultRouter;

/**
 * Asks the gateway whether a card can be digitized. An eligible card's answer names the terms and conditions,
 * which {@link CardEnrollmentManager} then fetches for the listener.
 */
public final class CardEligibilityManager {

    static final String TAG = CardEligibilityManager.class.getSimpleName();

    static final String OPERATION = "eligibility";

    private static final CardEligibilityManager instance = new CardEligibilityManager();

    // The card number of the running check; EligibilityHandler wipes it once the answer is handled.
    private byte[] buffer;

    private CardEligibilityManager() {
    }

    public static CardEligibilityManager getInstance() {
        return instance;
    }

    public void checkEligibility(String pan, String expiryDate, InputMethod inputMethod, String language,
            CardEligibilityListener listener) {
        buffer = pan.getBytes(StandardCharsets.UTF_8);
        // The arguments alternate field name and value; a null input method gives its name a null
        // value.
        EnrollmentRequest request = new EnrollmentRequest(OPERATION, "pan", pan, "expiryDate", expiryDate,
                "inputMethod", inputMethod != null ? inputMethod.getValue() : null, "language", language);
        GatewayClient.send(new ResultRouter(request, new EligibilityHandler(this, listener)));
    }

    byte[] getBuffer() {
        return buffer;
    }

    /**
     * Hands the fields of a positive eligibility answer to the terms and conditions request.
     */
    void processEligibilityResponse(AppToAppResponse response, CardEligibilityListener listener) throws MGException {
        // Every field is turned into text, so the receipt is read as a string whatever its JSON
        // type.
        Map<String, String> fields = CryptoHelper.fields(CryptoHelper.getInstance().parse(response));
        String receipt = fields.get("eligibilityReceipt");
        // Without a receipt no terms request is sent, and the MGException goes back to the caller.
        if (receipt == null) {
            throw new MGException("No eligibility receipt in the answer");
        }
        CardEnrollmentManager.getInstance().requestTerms(receipt.getBytes(StandardCharsets.UTF_8), fields, listener);
    }
}
