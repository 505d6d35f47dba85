package util.payment.result;

/**
 * The state of the card's verification that decides how a payment goes on: straight away
 * (READY), after the cardholder's verification (VERIFICATION_REQUIRED, VERIFICATION_PENDING),
 * not at all (UNSUPPORTED); and the outcome of the verification (SUCCESS, FAILURE).
 */
public enum ResultCode {
    READY,
    VERIFICATION_REQUIRED,
    VERIFICATION_PENDING,
    UNSUPPORTED,
    SUCCESS,
    FAILURE
}
