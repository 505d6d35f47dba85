/*
 * A callback pair for a product listing: the product list on success, a gateway error otherwise.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.listener;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;

import java.util.List;

/**
 * Receives the card products the gateway offers.
 */
public interface ProductListener {

    void onSuccess(List<CardProduct> products);

    void onError(MobileGatewayError error);
}
