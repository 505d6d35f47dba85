/*
 * Declares the wallet-level provisioning service: enrolling this device's wallet, reading a card
 * token's authentication state and preparing replenishment. prepareReplenishment takes no card id.
 * It acts on the card whose authentication state was fetched last, so getAuthenticationState must
 * run first for the intended card.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;

/**
 * Secure enrollment of the wallet, the authentication state of its cards and the preparation of
 * their replenishment.
 */
public interface WalletSecureEnrollmentBusinessService extends BusinessService {

    /**
     * A setup failure is thrown, not reported to the listener.
     */
    void initialize(SDKControllerListener listener) throws InternalComponentException;

    /** Enrolls the wallet of this device with the provisioning server. */
    void enrollWallet(String walletId, WalletSecureEnrollmentListener listener);

    /** Gets the authentication state of the card's token. */
    void getAuthenticationState(String cardId, AuthenticationStateListener listener);

    /** Prepares the replenishment of the card whose authentication state was got last. */
    void prepareReplenishment(ReplenishmentPrepListener listener);
}
