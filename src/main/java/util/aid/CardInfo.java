/*
 * Holds a card's digitized state and its card, service and reference identifiers, all set once by
 * the constructor, plus a token supplied later.
 */
package util.aid;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

public class CardInfo
{

    private static final String TAG = CardInfo.class.getName();

    /**
     * Package-visible, so classes in util.aid can read the state without the getter.
     */
    final DigitalizedCardState state;
    private String cardId;
    private final String serviceId;
    private final String refId;

    private String token;

    public CardInfo(DigitalizedCardState digitalizedCardState, String cardId,String serviceId, String refId) {
        super();
        this.state = digitalizedCardState;
        this.cardId = cardId;
        this.serviceId = serviceId;
        this.refId = refId;

    }

    /**
     * The token stays null until set here, and later calls replace it.
     */
    public void setToken(String paramToken) {
        this.token = paramToken;
    }

    public String getToken() {
        return token;
    }

    public String getCardId() {
        return cardId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getRefId() {
        return refId;
    }

    public DigitalizedCardState getState() {
        return state;
    }
}
