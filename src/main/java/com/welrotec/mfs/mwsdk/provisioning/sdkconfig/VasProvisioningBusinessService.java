/*
 * Declares the service that has the provisioning server prepare a card's value added service data.
 * The caller picks the request id, and it comes back to the listener so the answer can be matched
 * to its request.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.DataPreparationListener;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;

/**
 * Preparation of a card's value added service data by the provisioning server.
 */
public interface VasProvisioningBusinessService extends BusinessService {

    void initialize(SDKControllerListener listener) throws InternalComponentException;

    /** Asks the server to prepare the data of the card; the listener gets the request's id. */
    void prepareData(String requestId, String cardId, DataPreparationListener listener);
}
