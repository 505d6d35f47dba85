/*
 * A callback pair for a history refresh. Both outcomes name the card they belong to, so one
 * listener can serve refreshes for several cards.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

import java.util.List;
import java.util.Map;

/**
 * Receives the answer to {@link com.welrotec.mfs.mwsdk.mobilegateway.MGTransactionHistoryService#refreshHistory}.
 */
public interface TransactionHistoryListener {

    /**
     * @param tokenUniqueReference the digitized card id
     * @param transactions         one map of field name to value per transaction
     */
    void onSuccess(String tokenUniqueReference, List<Map<String, String>> transactions);

    /**
     * The error also names its card, so a failure can be traced to its request.
     */
    void onError(String tokenUniqueReference, MobileGatewayError error);
}
