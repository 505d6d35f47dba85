package util.payment2;

/**
 * Starts the payment once its cardholder verification method has been checked: the card payment
 * handler opens the payment session and its payment service, then the card's additional payment
 * data goes to the payment engine.
 */
public class PaymentController {

    public void start() {
        // The handler runs before the data store; if it throws, the card data is never sent.
        new CardPaymentHandler().apply(Boolean.TRUE);
        new CardDataStore().execute(null);
    }
}
