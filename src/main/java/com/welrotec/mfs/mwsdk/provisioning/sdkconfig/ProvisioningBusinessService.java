/*
 * Declares the provisioning service that the app uses for enrolled cards: fetching per-card access
 * tokens, registering and handling push messages, and prompting the user for codes. No operation
 * returns a value; each reports through the listener passed with the call. Only initialize takes
 * the SDK setup listener, and it signals failure by throwing.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.AccessTokenListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.GetAccessTokenMode;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;

/**
 * Access tokens of the enrolled cards, the provisioning server's push messages and the code that
 * the user sets.
 */
public interface ProvisioningBusinessService extends BusinessService {

    /**
     * Takes the SDK setup listener; a setup failure is thrown as InternalComponentException
     * instead of being reported to that listener.
     */
    void initialize(SDKControllerListener listener) throws InternalComponentException;

    /**
     * Gets the access token of a card: the stored one, or a new one from the server when there is
     * none or the mode is {@link GetAccessTokenMode#REFRESH}. The listener gets the card's id and
     * the token.
     */
    void getAccessToken(String cardId, GetAccessTokenMode mode, AccessTokenListener listener);

    /** Registers the wallet's push token with the provisioning server. */
    void registerPushToken(String pushToken, PushServiceListener listener);

    /** Processes a push message that the application received from the provisioning server. */
    void processPushMessage(Bundle pushData, PushServiceListener listener);

    /**
     * Asks the user for a code through the listener's {@code onCodeRequired}: a mobile PIN is asked
     * twice and both entries must match; another code is sent to the provisioning server.
     */
    void requestCode(ProvisioningServicePinType pinType, EnrollingServiceListener listener);
}
