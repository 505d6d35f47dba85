/*
 * Names six states of a payment's signature step, which keep their declared order.
 */
package util.auth.ui;

/**
 * The state of a payment's signature step, as kept in util.payment.result.SignatureState.
 */
public enum SignatureListener {
    SIGNATURE,
    OTHER,
    REQUIRED,
    CONFIRMED,
    SKIPPED,
    COMPLETE
}
