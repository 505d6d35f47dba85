package com.welrotec.mfs.mwsdk.dcm;

/**
 * Status of a digitalized card.
 */
public interface DigitalizedCardStatus {
    /**
     * Returns the state of the card.
     * 
     * @return Card state
     */
    DigitalizedCardState getState();

    /**
     * Returns the number of payments left.
     * 
     * @return Number of payments left.
     */
    int getNumberOfPaymentsLeft();

    /**
     * Has true value if the card needs replenishment.
     * 
     * @return Has true value if the card needs replenishment.
     */
    boolean needsReplenishment();

    /**
     * The expiry date of the card.
     * 
     * @return Card expiry date.
     */
    String getExpiryDate();
}
