/*
 * In-memory map from card id to the last state stored for it, shared through the helper singleton.
 * store writes to it, and transform answers only with a one-byte presence flag.
 */
package util.android.dispatch;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The state that the provisioning server last gave each card.
 */
public final class CardStateManager {

    public static final CardStateManager helper = new CardStateManager();

    private final Map<String, Integer> states = new HashMap<>();

    private CardStateManager() {
    }

    /** Stores the card's state. */
    public synchronized void store(String cardId, int state) {
        states.put(cardId, state);
    }

    /** Gives {1} when a state is stored for the card whose id the bytes hold, else {0}. */
    public synchronized byte[] transform(byte[] cardId) throws InternalComponentException {
        if (cardId == null) {
            throw new InternalComponentException("no card id");
        }
        // The bytes are decoded as UTF-8 and must equal a stored id exactly; the stored state
        // value itself is never returned.
        return new byte[]{(byte) (states.containsKey(new String(cardId, StandardCharsets.UTF_8)) ? 1 : 0)};
    }
}
