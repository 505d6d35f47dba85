/*
 * Keys of the shared value store: seven real constants plus static aliases that point at some of
 * them.
 */
package util.model;

/**
 * The keys of the values that the payment steps hand on to each other through {@link Mode}.
 * Some keys go by more than one name in the steps; the other names below stand for the same key.
 */
public enum ResultKey {
    CH_METHOD,
    CH_LIST,
    RESULT,
    RESULT_CODE,
    SIGNATURE_STATE,
    ERROR,
    latchResult;

    /**
     * Each alias is the same constant object, so a value set under CH_METHOD is read under
     * cvmMethod, and == or switch treat them alike. values() still lists only seven constants.
     */
    public static final ResultKey cvmMethod = CH_METHOD;

    public static final ResultKey CVM_METHOD = CH_METHOD;

    public static final ResultKey VERIFICATION_METHOD = CH_METHOD;

    public static final ResultKey LIST = CH_LIST;

    /**
     * PAYMENT_MODE shares the RESULT_CODE slot, so writing either overwrites the other.
     */
    public static final ResultKey PAYMENT_MODE = RESULT_CODE;

    public static final ResultKey paymentState = SIGNATURE_STATE;

    public static final ResultKey LAST_ERROR = ERROR;
}
