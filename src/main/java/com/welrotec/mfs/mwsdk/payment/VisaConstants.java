package com.welrotec.mfs.mwsdk.payment;

/**
 * Class containing constant specific for the VISA scheme
 */
public interface VisaConstants {

    // MAX_REPLENISH_COUNTER is the maximum value the replenishCounter in the VISA LUKs can take.
    int MAX_REPLENISH_COUNTER = 65535;
    // MAX_ATC_FOR_LUK is the maximum value the ATC can take when querying for VISA LUKs.
    int MAX_ATC_FOR_LUK = 65535;
}
