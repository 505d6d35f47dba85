/*
 * Byte constants 16 to 19 marking the end or continuation of an exchange, a new card to activate,
 * and a wait for a second tap.
 */
package com.welrotec.mfs.mwsdk.payment;

/**
 * Additional RAPDU proprietary header bytes
 */
public final class CustomRAPDUHeaderByte {
    public final static byte APDU_EXCHANGE_END = 16;

    public final static byte APDU_EXCHANGE_NEXT = 17;

    public final static byte NEW_CARD_TO_BE_ACTIVATED = 18;

    public final static byte WAIT_FOR_SECOND_TAP = 19;
}
