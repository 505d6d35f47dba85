/*
 * A callback set for one digitization. The gateway may offer ID&V methods for the app to choose
 * from, then ask for activation, then report the activation codes. The digitization ends in either
 * completion or an error.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethodSelector;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivation;

/**
 * Follows a card digitization through its identification and verification (ID&V) steps.
 */
public interface MGDigitizationListener {

    /**
     * The gateway offers ID&V methods; the app selects one on the given selector.
     */
    void onSelectIDVMethod(IDVMethodSelector selector);

    /**
     * The card waits for the ID&V answer (OTP, 3-D Secure or app-to-app) on the given activation.
     */
    void onActivationRequired(PendingCardActivation pendingCardActivation);

    /**
     * The gateway sent the activation code of the card.
     */
    void onCPSActivationCodeAcknowledged(String digitalCardId, byte[] activationCode);

    /**
     * The SDK fetched the activation code of the card, once its ID&V passed.
     */
    void onCPSActivationCodeAcquired(String digitalCardId, byte[] activationCode);

    /**
     * The final success callback, carrying the digital card id.
     */
    void onComplete(String digitalCardId);

    /**
     * The error carries the card id too, so a listener shared by several digitizations can tell
     * which one failed.
     */
    void onError(String digitalCardId, MobileGatewayError error);
}
