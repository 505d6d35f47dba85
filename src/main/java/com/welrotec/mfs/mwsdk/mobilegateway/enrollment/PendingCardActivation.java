package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

public interface PendingCardActivation {

    ThreeDSecure getThreeDSecure();

    AppToAppData getAppToAppData();

    /**
     * Get the state of pending card activation session
     * {@link PendingCardActivationState#IDV_METHOD_NOT_SELECTED}
     * {@link PendingCardActivationState#OTP_NEEDED}
     * {@link PendingCardActivationState#WEB_3DS_NEEDED}
     * {@link PendingCardActivationState#APP2APP_NEEDED}
     * @return state
     */
    PendingCardActivationState getState();

    /**
     * Get the card art.
     * @return card art.
     */
    CardArt getCardArt();

    void activate(byte[] otp, MGDigitizationListener listener);

    void activate(int key, MGDigitizationListener listener);

    void activate(MGDigitizationListener listener);

    void invokeIdvSelection(MGDigitizationListener listener);

}
