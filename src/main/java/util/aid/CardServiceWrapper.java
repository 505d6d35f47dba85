/*
 * Implements DigitalizedCard by reading the card's record afresh on every fetch. fetch reads the
 * bytes from CardDataUtil, decodes them as UTF-8 JSON and hands the object to a Details or Status
 * view. The views read fields only when asked, so a missing key yields a default rather than an
 * error, and nothing is cached between calls.
 */
package util.aid;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardDetails;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardErrorCodes;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import util.card.CardDataUtil;
import util.sdk.support.result.Result;

/**
 * A digitalized card, read from its record in the card data: a JSON object stored under the
 * tokenized card id.
 */
public class CardServiceWrapper implements DigitalizedCard {

    /**
     * May be null; fetch then treats the card as having no record.
     */
    private final String tokenizedCardId;

    public CardServiceWrapper(String tokenizedCardId) {
        this.tokenizedCardId = tokenizedCardId;
    }

    @Override
    public AsyncResult<DigitalizedCardDetails> fetchCardDetails() {
        return fetch(Details::new);
    }

    @Override
    public AsyncResult<DigitalizedCardStatus> fetchStatus() {
        return fetch(Status::new);
    }

    /** Reads the card's record and makes the result of it; a card without a record is not existing. */
    private <T> AsyncResult<T> fetch(RecordView<T> view) {
        try {
            // A null id skips the store read and gives the same CARD_NOT_EXISTING result as a card
            // without a record.
            byte[] record = tokenizedCardId == null ? null : CardDataUtil.INSTANCE.read(tokenizedCardId);
            if (record == null) {
                return new Result<>(null, false, "card not existing: " + tokenizedCardId,
                        DigitalizedCardErrorCodes.CARD_NOT_EXISTING);
            }
            // Only the JSON parse can throw JSONException here; the view constructors just keep
            // the object, and field lookups happen later.
            return new Result<>(view.of(new JSONObject(new String(record, StandardCharsets.UTF_8))), true, null);
        } catch (JSONException e) {
            // Malformed JSON gets the same CARD_NOT_EXISTING code as a missing record, with the
            // parser's message and exception kept as cause. Other runtime exceptions are not
            // caught.
            return new Result<T>(null, false, e.getMessage(), DigitalizedCardErrorCodes.CARD_NOT_EXISTING)
                    .setCausingException(e);
        }
    }

    /** Makes the details or the status of a card from its record. */
    private interface RecordView<T> {
        T of(JSONObject record);
    }

    private static final class Details implements DigitalizedCardDetails {

        private final JSONObject record;

        Details(JSONObject record) {
            this.record = record;
        }

        @Override
        public boolean isPaymentTypeSupported(PaymentType type) {
            // Linear scan over the parsed types; each call parses the paymentTypes array again.
            for (PaymentType supported : paymentTypeSupported()) {
                if (supported == type) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String getTokenizedCardID() {
            // Returns null when the record lacks the key, as do the other string getters of both
            // views.
            return record.optString("tokenizedCardID", null);
        }

        @Override
        public String getProductID() {
            return record.optString("productID", null);
        }

        @Override
        public String getScheme() {
            return record.optString("scheme", null);
        }

        @Override
        public String getLastFourDigits() {
            return record.optString("lastFourDigits", null);
        }

        @Override
        public String getPanExpiry() {
            return record.optString("panExpiry", null);
        }

        @Override
        public String getLastFourDigitsOfDPAN() {
            return record.optString("lastFourDigitsOfDPAN", null);
        }

        @Override
        public String getValue(String key) {
            return record.optString(key, null);
        }

        @Override
        public PaymentType[] paymentTypeSupported() {
            JSONArray types = record.optJSONArray("paymentTypes");
            List<PaymentType> supported = new ArrayList<>();
            // The null check in the loop condition gives an empty result when paymentTypes is
            // absent or not an array.
            for (int i = 0; types != null && i < types.length(); i++) {
                // This runs when the method is called, outside fetch's try block. A name that
                // matches no PaymentType therefore surfaces to the caller as
                // IllegalArgumentException.
                supported.add(PaymentType.valueOf(types.optString(i)));
            }
            return supported.toArray(new PaymentType[0]);
        }

        @Override
        public List<String> getQrAIDs() {
            // A new list is built on every call, so callers may modify it.
            JSONArray aids = record.optJSONArray("qrAIDs");
            List<String> qrAids = new ArrayList<>();
            for (int i = 0; aids != null && i < aids.length(); i++) {
                qrAids.add(aids.optString(i));
            }
            return qrAids;
        }

        @Override
        public boolean isVisaODASupported() {
            return record.optBoolean("visaODASupported");
        }

        @Override
        public boolean isVisaODACertificateExpired() {
            return record.optBoolean("visaODACertificateExpired");
        }

        @Override
        public int getCVMResetTimeout() {
            // Defaults to 45 when the record has no cvmResetTimeout; the dual tap timeout below
            // defaults to 30.
            return record.optInt("cvmResetTimeout", 45);
        }

        @Override
        public int getDualTapResetTimeout() {
            return record.optInt("dualTapResetTimeout", 30);
        }
    }

    private static final class Status implements DigitalizedCardStatus {

        private final JSONObject record;

        Status(JSONObject record) {
            this.record = record;
        }

        @Override
        public DigitalizedCardState getState() {
            // A missing state reads as UNKNOWN, but a stored name that matches no
            // DigitalizedCardState makes valueOf throw.
            return DigitalizedCardState.valueOf(record.optString("state", DigitalizedCardState.UNKNOWN.name()));
        }

        @Override
        public int getNumberOfPaymentsLeft() {
            // A missing count reads as 0, and a missing needsReplenishment as false.
            return record.optInt("numberOfPaymentsLeft");
        }

        @Override
        public boolean needsReplenishment() {
            return record.optBoolean("needsReplenishment");
        }

        @Override
        public String getExpiryDate() {
            return record.optString("expiryDate", null);
        }
    }
}
