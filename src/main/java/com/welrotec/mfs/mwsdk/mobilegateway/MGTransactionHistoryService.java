package com.welrotec.mfs.mwsdk.mobilegateway;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;

/**
 * Reads the transaction history of a digitized card from the Mobile Gateway.
 */
public interface MGTransactionHistoryService {

    /**
     * Asks the gateway for the transactions of the card.
     *
     * @param tokenUniqueReference the digitized card id
     * @param typeOfRequest        the kind of history asked for
     * @param parameter            an optional parameter of the request
     * @param listener             receives the transactions or the error
     */
    void refreshHistory(String tokenUniqueReference, String typeOfRequest, String parameter,
            TransactionHistoryListener listener) throws IllegalArgumentException, IllegalStateException;
}
