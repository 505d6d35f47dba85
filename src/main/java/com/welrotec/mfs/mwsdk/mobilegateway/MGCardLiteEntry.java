package com.welrotec.mfs.mwsdk.mobilegateway;

import androidx.annotation.NonNull;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;

/**
 * Card details.
 */
public interface MGCardLiteEntry {
    /**
     * @return String The digital card id
     */
    @NonNull String getDigitalCardId();

    /**
     * @return {@link CardStatus}
     */
    @NonNull CardStatus getCardStatus();
}
