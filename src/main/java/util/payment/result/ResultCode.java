/*
 * Verification states with three aliases for the first three constants.
 */
package util.payment.result;

/**
 * The state of the card's verification that decides how a payment goes on: straight away
 * (READY), after the cardholder's verification (VERIFICATION_REQUIRED, VERIFICATION_PENDING),
 * not at all (UNSUPPORTED); and the outcome of the verification (SUCCESS, FAILURE).
 * DIRECT, VERIFIED and VERIFIED_LEGACY are other names that some payment steps use for the first three.
 */
public enum ResultCode {
    READY,
    VERIFICATION_REQUIRED,
    VERIFICATION_PENDING,
    UNSUPPORTED,
    SUCCESS,
    FAILURE;

    /**
     * The aliases are the same instances, so DIRECT.name() is "READY" and its ordinal is that of
     * READY.
     */
    public static final ResultCode DIRECT = READY;

    public static final ResultCode VERIFIED = VERIFICATION_REQUIRED;

    public static final ResultCode VERIFIED_LEGACY = VERIFICATION_PENDING;
}
