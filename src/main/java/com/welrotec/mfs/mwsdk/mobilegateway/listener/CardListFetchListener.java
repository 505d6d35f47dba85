/*
 * A callback pair for the wallet card list: lite card entries on success, a gateway error
 * otherwise.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

import java.util.List;

/**
 * Receives the list of the wallet's digitized cards.
 */
public interface CardListFetchListener {

    void onSuccess(List<MGCardLiteEntry> cards);

    void onError(MobileGatewayError error);
}
