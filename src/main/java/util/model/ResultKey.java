package util.model;

/**
 * The keys of the values that the payment steps hand on to each other through {@link Mode}.
 */
public enum ResultKey {
    CH_METHOD,
    CH_LIST,
    RESULT,
    RESULT_CODE,
    SIGNATURE_STATE,
    ERROR,
    latchResult
}
