/*
 * Holds one digitized card's stored attributes, all fixed at construction, plus a name-to-value
 * map that setField fills and can change. The constructor keeps every argument as given, including
 * the two byte arrays by reference. It performs no validation, so nulls are accepted.
 */
package util.core.sdk.aid;

import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The details of a digitized card as its record stores them: its id, its status type, its token
 * and issuer references, its provider, its key expiry date, its last balance and its profile
 * channel, with notes set by field name.
 */
public final class CardDetails {

    /** The status of a card, stored as its code (the ordinal). */
    public enum Type {
        FIRST,
        SECOND,
        THIRD,
        FOURTH,
        FIFTH;

        public int getCode() {
            // The code is the constant's position in the declaration, so FIRST is 0 and FIFTH is
            // 4, and reordering the constants changes every stored code.
            return ordinal();
        }
    }

    private final int digitalizedCardId;
    private final Type type;
    private final byte[] tokenUniqueReference;
    private final String providerId;
    private final byte[] issuerCustomerReferenceId;
    private final String keyExpiryDate;
    private final int lastBalance;
    private final ProfileChannel profileChannel;
    /**
     * setField on a name that is already present replaces its value, and HashMap also accepts null
     * names and values.
     */
    private final Map<String, String> fields = new HashMap<>();

    public CardDetails(int digitalizedCardId, Type type, byte[] tokenUniqueReference, String providerId,
            byte[] issuerCustomerReferenceId, String keyExpiryDate, int lastBalance, ProfileChannel profileChannel) {
        this.digitalizedCardId = digitalizedCardId;
        this.type = type;
        this.tokenUniqueReference = tokenUniqueReference;
        this.providerId = providerId;
        this.issuerCustomerReferenceId = issuerCustomerReferenceId;
        this.keyExpiryDate = keyExpiryDate;
        this.lastBalance = lastBalance;
        this.profileChannel = profileChannel;
    }

    public void setField(String name, String value) {
        fields.put(name, value);
    }
}
