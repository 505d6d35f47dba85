/*
 * Both outcomes name the card, so one listener can follow several lifecycle requests.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

/**
 * Receives the outcome of a suspend, resume, delete or update request.
 */
public interface MGCardLifecycleEventListener {

    void onSuccess(String digitalCardId);

    void onError(String digitalCardId, MobileGatewayError error);
}
