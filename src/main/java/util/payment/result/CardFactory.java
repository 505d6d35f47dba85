package util.payment.result;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

import util.aid.CardConfig;
import util.aid.CardData;

/**
 * Factory to create card data.
 */
public final class CardFactory {

    /**
     * Creates card data holding the given state.
     * @param state is the card state
     * @return card data.
     */
    public static CardData newCardFromState(DigitalizedCardState state) {
        CardData
                cardData =
                new CardData(1, 0,
                             0, state, false, null, -1, 1, 0, 1, 0, 0);
        return cardData;
    }

    /**
     * Returns a copy of specified source card with the boolean flag set to true. All
     * other info is intact.
     * @param src from which the data is borrowed.
     * @return card data.
     */

    public static CardData copyCard(CardData src) {
        CardData
                card =
                new CardData(src.getKind(), src.getNumber(), src.getSerial(), src.getState(),
                             true, src.getConfig(), src.getLimit(), src.getOption(), src.getRank(), src.getCode(), src.getWeight(), src.getTotal());
        return card;
    }

    /**
     * Creates a new suspended card.
     * @param number is the card number
     * @param serial is the card serial number
     * @param config is the card configuration
     * @param limit is the card limit
     * @param weight is the card weight
     * @param total is the card total
     * @return card data.
     */

    public static CardData newCard(int number, int serial, CardConfig config, int limit, int weight, int total) {
        CardData
                card =
                new CardData(0, number, serial, DigitalizedCardState.SUSPENDED,
                             true, config, limit, 1, 0, 1, weight, total);
        return card;
    }

}
