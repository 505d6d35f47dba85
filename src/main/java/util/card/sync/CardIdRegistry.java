/*
 * Maps card ids to digital card ids in a static map guarded by the class lock. Lookups are
 * answered as AsyncResult values: a hit is a successful result carrying the digital id, and a miss
 * is a failed result with INVALID_CARD_ID and a message naming the card. Removal goes by digital
 * id, and the access token lookup passes straight to CardManager.
 */
package util.card.sync;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.HashMap;
import java.util.Map;

import util.sdk.support.result.Result;

/**
 * The enrolled cards: the digital card id that the provisioning server gave each card id.
 */
public final class CardIdRegistry {

    /** Error code of a lookup of a card that isn't enrolled. */
    public static final int INVALID_CARD_ID = 2001;

    private static final Map<String, String> digitalCardIds = new HashMap<>();

    private CardIdRegistry() {
    }

    public static synchronized void register(String cardId, String digitalCardId) {
        // Registering a card id again replaces its digital id.
        digitalCardIds.put(cardId, digitalCardId);
    }

    public static synchronized void remove(String digitalCardId) {
        // Only the first entry found with that digital id is removed, so a second card id mapped
        // to it stays; an unknown id changes nothing.
        digitalCardIds.values().remove(digitalCardId);
    }

    public static synchronized AsyncResult<String> lookupDigitalCardId(String cardId) {
        String digitalCardId = digitalCardIds.get(cardId);
        if (digitalCardId == null) {
            return new Result<>("card not enrolled: " + cardId, INVALID_CARD_ID);
        }
        return new Result<>(digitalCardId, true, null);
    }

    /** The access token stored for the card, or null when there is none. */
    public static String getStoredAccessToken(String digitalCardId) throws InternalComponentException {
        return CardManager.instance.getAccessToken(digitalCardId);
    }
}
