/*
 * Callback pair reporting the outcome of a data preparation request; both paths carry the
 * provisioning service request id, together with either the response or the service error.
 */
package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.DataPreparationResponse;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

public interface DataPreparationListener {

    void onSuccess(String provisioningServiceRequestId, DataPreparationResponse dataPreparationResponse);

    void onError(String provisioningServiceRequestId, ProvisioningServiceError provisioningServiceError);
}
