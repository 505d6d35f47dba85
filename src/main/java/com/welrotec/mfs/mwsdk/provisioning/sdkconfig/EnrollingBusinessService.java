/*
 * Declares the card enrollment service. initialize takes the SDK setup listener and signals a
 * setup failure by throwing, while enroll reports its outcome and any activation code prompt to
 * the listener passed with that call.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;

/**
 * Enrollment of a card with the provisioning server, confirmed with an activation code.
 */
public interface EnrollingBusinessService extends BusinessService {

    void initialize(SDKControllerListener listener) throws InternalComponentException;

    /**
     * Enrolls the card. When the server asks for the activation code, the listener gets a code
     * verifier to enter it into.
     */
    void enroll(String cardId, EnrollingServiceListener listener);
}
