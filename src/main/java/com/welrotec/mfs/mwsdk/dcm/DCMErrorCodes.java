/*
 * Pairs each card-data error with a fixed integer code. The codes run from 1101 to 1112 in
 * declaration order.
 */
package com.welrotec.mfs.mwsdk.dcm;

/**
 * Errors of the digitalized card data: a value the card profile lacks, or a wrong card state.
 */
public enum DCMErrorCodes {
    ATC_NULL(1101),
    ATC_START_INDEX_NULL(1102),
    CACHED_ATC_NULL(1103),
    CARD_HAS_PROVISIONED_NULL(1104),
    KEY_EXPIRY_DATE_NULL(1105),
    LUK_PAY_REMAINING_NULL(1106),
    MINDAY_NULL(1107),
    MINIMUM_PAYMENT_CREDS_NULL(1108),
    NEXT_ATC_INDEX_NULL(1109),
    NUMBER_OF_CREDS_NULL(1110),
    REP_COUNTER_NULL(1111),
    WRONG_DIGITALIZED_CARD_STATE(1112);

    /**
     * The number given to the constructor; getIntValue returns it unchanged.
     */
    private final int intValue;

    DCMErrorCodes(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
