/*
 * A lazily created singleton that holds the gateway connection configuration and its state, and
 * hands out the card, lifecycle and history services. configure first checks that it was given a
 * CachedValue whose host is an http or https URL. It then initialises the ContextHolder, stores
 * the connection and marks the state CONFIGURED. The eligibility, digitization, product, terms and
 * metadata calls only forward to the CardEligibilityManager and CardEnrollmentManager singletons,
 * and this class does not check the configuration state before forwarding.
 */
package com.welrotec.mfs.mwsdk.mobilegateway;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InputMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGConfigurationException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardMetaDataFetchListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.ProductListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;

import util.callback.dispatch.CachedValue;
import util.callback.dispatch.CardEligibilityManager;
import util.callback.dispatch.CardEnrollmentManager;
import util.codec.ContextHolder;
import util.gateway.CardLifecycleManagerImpl;
import util.gateway.CardManagerImpl;
import util.history.TransactionHistoryImpl;

/**
 * The app's entry to the Mobile Gateway: configure it once with an {@link MGConnectionConfiguration}, then check a
 * card's eligibility, digitize it, and list, read and manage the wallet's cards.
 */
public final class MobileGatewayManager {

    private static final String TAG = MobileGatewayManager.class.getSimpleName();

    /**
     * Created on the first getInstance call; the synchronized accessor keeps two threads from each
     * building an instance.
     */
    private static MobileGatewayManager instance;

    /**
     * Null until configure succeeds, then the validated configuration it was given.
     */
    private CachedValue connectionConfiguration;
    /**
     * Starts as NOT_CONFIGURED and changes only after a configure call passes validation; no shown
     * method sets it back.
     */
    private MGSDKConfigurationState configurationState = MGSDKConfigurationState.NOT_CONFIGURED;
    /**
     * The service objects are built with the manager and returned as the same instances on every
     * call, whatever the configuration state.
     */
    private final MGCardLifeCycleManager cardLifeCycleManager = new CardLifecycleManagerImpl();
    private final MGCardManager cardManager = new CardManagerImpl();
    private final MGTransactionHistoryService transactionHistoryService = new TransactionHistoryImpl();

    private MobileGatewayManager() {
    }

    public static synchronized MobileGatewayManager getInstance() {
        if (instance == null) {
            instance = new MobileGatewayManager();
        }
        return instance;
    }

    /**
     * Configures the gateway connection.
     *
     * @param context       the app's context
     * @param configuration the configuration that {@link MGConnectionConfiguration.Builder#build()} made
     * @throws MGConfigurationException when the configuration is not a connection configuration, or its host is
     *                                  not an http or https URL
     */
    public synchronized void configure(Context context, MGConfiguration configuration) throws MGConfigurationException {
        // Anything that is not a CachedValue, including null, is rejected before any state
        // changes.
        if (!(configuration instanceof CachedValue)) {
            throw new MGConfigurationException("Not a connection configuration: " + configuration);
        }
        CachedValue connection = (CachedValue) configuration;
        Uri host = Uri.parse(connection.getHost());
        // Accepts only an http or https scheme in any letter case, with a non-empty host part. A
        // bare host name with no scheme fails, as do a file scheme and an https value with an
        // empty authority.
        if (!("http".equalsIgnoreCase(host.getScheme()) || "https".equalsIgnoreCase(host.getScheme()))
                || host.getHost() == null || host.getHost().isEmpty()) {
            throw new MGConfigurationException("Not a gateway URL: " + connection.getHost());
        }
        // This runs only after validation, so a rejected call leaves the context, the connection
        // and the state as they were.
        ContextHolder.getInstance().init(context);
        // A later successful configure replaces the stored connection, and the state stays
        // CONFIGURED.
        this.connectionConfiguration = connection;
        this.configurationState = MGSDKConfigurationState.CONFIGURED;
        Log.i(TAG, "Mobile gateway at " + connection.getHost());
    }

    public synchronized MGSDKConfigurationState getConfigurationState() {
        return configurationState;
    }

    /**
     * @return the connection configuration, null until {@link #configure} succeeded
     */
    public synchronized CachedValue getConnectionConfiguration() {
        return connectionConfiguration;
    }

    /**
     * Checks whether the card can be digitized; the listener gets the terms and conditions to accept.
     */
    public void checkCardEligibility(String pan, String expiryDate, InputMethod inputMethod, String language,
            CardEligibilityListener listener) {
        // Forwarded as is; this class checks nothing first, not even the configuration state.
        CardEligibilityManager.getInstance().checkEligibility(pan, expiryDate, inputMethod, language, listener);
    }

    /**
     * Digitizes the card whose terms and conditions were accepted in the given session.
     */
    public void digitizeCard(TermsAndConditionSession session, MGDigitizationListener listener) {
        // Forwarded as is to CardEnrollmentManager, like the product, terms and metadata calls
        // below.
        CardEnrollmentManager.getInstance().digitize(session, listener);
    }

    /**
     * Lists the card products the gateway offers.
     */
    public void getCardProducts(ProductListener listener) {
        CardEnrollmentManager.getInstance().getCardProducts(listener);
    }

    /**
     * Reads the terms and conditions of a card product.
     */
    public void getTermsAndConditions(String productId, TermsAndConditionsListener listener) {
        CardEnrollmentManager.getInstance().getTermsAndConditions(productId, listener);
    }

    /**
     * Reads the metadata of a digitized card.
     */
    public void getCardMetaData(String digitalCardId, CardMetaDataFetchListener listener) {
        CardEnrollmentManager.getInstance().getCardMetaData(digitalCardId, listener);
    }

    public MGCardManager getCardManager() {
        return cardManager;
    }

    public MGCardLifeCycleManager getCardLifeCycleManager() {
        return cardLifeCycleManager;
    }

    public MGTransactionHistoryService getTransactionHistoryService() {
        return transactionHistoryService;
    }
}
