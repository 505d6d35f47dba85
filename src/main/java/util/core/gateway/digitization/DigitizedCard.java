/*
 * Implements CardProduct as a read-through view of one JSON object. Every getter looks up its key
 * at call time, nothing is cached, and the object is never changed. A missing text field comes
 * back as null, a missing deposit as 0, missing top-ups as an empty list and a missing validity
 * object as null; card art is always null.
 */
package util.core.gateway.digitization;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardArt;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.ValidityPeriod;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import util.digitization.ValidityPeriodImpl;

/**
 * A card product of the gateway's product list, read from its JSON object.
 */
public final class DigitizedCard implements CardProduct {

    private final JSONObject product;

    public DigitizedCard(JSONObject product) {
        this.product = product;
    }

    /**
     * @return the product's JSON text, which the enrollment keeps by product id
     */
    public String getCardInfo() {
        return product.toString();
    }

    @Override
    public String getProductId() {
        // Returns null when productId is missing, and the other text getters follow the same rule
        // for their keys.
        return product.optString("productId", null);
    }

    @Override
    public String getProductName() {
        return product.optString("productName", null);
    }

    @Override
    public String getShortDesc1() {
        return product.optString("shortDesc1", null);
    }

    @Override
    public String getShortDesc2() {
        return product.optString("shortDesc2", null);
    }

    @Override
    public String getLongDesc() {
        return product.optString("longDesc", null);
    }

    @Override
    public List<Integer> getTopupAmounts() {
        // Builds a new list on each call, so callers may change it without affecting the product.
        List<Integer> amounts = new ArrayList<>();
        JSONArray values = product.optJSONArray("topupAmounts");
        // The null check in the loop condition covers both a missing key and a value that is not
        // an array, such as a string, and either case gives an empty list.
        for (int i = 0; values != null && i < values.length(); i++) {
            // An element that cannot be read as a number becomes 0, because optInt falls back to
            // 0; for example, [10, "x", 20.5] gives 10, 0 and 20.
            amounts.add(values.optInt(i));
        }
        return amounts;
    }

    @Override
    public double getRefundableDeposit() {
        // Gives 0 when the key is missing or its value is not numeric.
        return product.optDouble("refundableDeposit", 0);
    }

    @Override
    public String getCsWebsiteUrl() {
        return product.optString("csWebsiteUrl", null);
    }

    @Override
    public String getCsPhoneNumber() {
        return product.optString("csPhoneNumber", null);
    }

    /**
     * @return null: the gateway's product list carries no card art
     */
    @Override
    public CardArt getCardArt() {
        return null;
    }

    @Override
    public ValidityPeriod getValidityPeriod() {
        // Returns null, not an empty period, when the JSON has no validityPeriod object.
        JSONObject validity = product.optJSONObject("validityPeriod");
        if (validity == null) {
            return null;
        }
        ValidityPeriodImpl period = new ValidityPeriodImpl();
        // The dates are copied as raw strings, with a missing date set to null; no date parsing
        // happens here.
        period.setStartDate(validity.optString("startDate", null));
        period.setEndDate(validity.optString("endDate", null));
        return period;
    }
}
