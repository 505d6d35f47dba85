/*
 * Keeps one digitization's card id as a private copy, together with an activation flag, and passes
 * data reads through to CardStore by id.
 */
package util.callback.dispatch;

import java.util.Arrays;

/**
 * The card of one digitization while it runs: the card id that the gateway gave, read access to the card's stored
 * data, and whether the card was activated.
 */
public final class CardStore2 {

    private byte[] cardId;
    private boolean activated;

    void setCardId(byte[] cardId) {
        // The copy keeps later changes to the caller's array from reaching the bytes that clear
        // zeroes.
        this.cardId = cardId != null ? Arrays.copyOf(cardId, cardId.length) : null;
    }

    /**
     * @return the stored data of the card, null when the device holds none
     */
    public byte[] read(String cardId) {
        // The held id isn't used; the read goes to whatever id is passed.
        return CardStore.read(cardId);
    }

    public void markActivated() {
        activated = true;
    }

    /**
     * Forgets the card id this store held.
     */
    public void clear() {
        if (cardId != null) {
            Arrays.fill(cardId, (byte) 0);
            cardId = null;
        }
    }
}
