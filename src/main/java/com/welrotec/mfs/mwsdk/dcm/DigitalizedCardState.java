package com.welrotec.mfs.mwsdk.dcm;

/**
 * State of a digitalized card.
 */
public enum DigitalizedCardState {
    /** The card is active. */
    ACTIVE,
    /** The card is suspended. */
    SUSPENDED,
    /** The card is retired. */
    RETIRED,
    /** The card state is unknown. */
    UNKNOWN,
}
