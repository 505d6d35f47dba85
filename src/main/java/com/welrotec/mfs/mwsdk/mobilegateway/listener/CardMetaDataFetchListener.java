/*
 * A callback pair for one metadata request: the card's metadata on success, a gateway error
 * otherwise.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;

/**
 * Receives the metadata of a digitized card.
 */
public interface CardMetaDataFetchListener {

    void onSuccess(CardMetaData cardMetaData);

    void onError(MobileGatewayError error);
}
