/*
 * Checked exception carrying only a message, with no cause attached.
 */
package util.aid;

public final class CardException extends Exception {

    private static final long serialVersionUID = -8072811000818610804L;

    public CardException(String message) {
        super(message);

    }
}
