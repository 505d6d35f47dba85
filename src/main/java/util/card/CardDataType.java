package util.card;

/**
 * The entries of the card data that {@link CardDataUtil} holds.
 */
public enum CardDataType {
    /** The wallet PIN, in the form the secure code input hands codes on (masked), so entries compare as given. */
    WALLET_PIN,
    /** Two bytes: 1 when the counter is set (0 when not), then the PIN tries left. */
    RETRY_COUNTER,
    /** The payload of a QR code payment. */
    QR_PAYLOAD,
    /** The payload of a remote (DSRP) payment. */
    DSRP_PAYLOAD
}
