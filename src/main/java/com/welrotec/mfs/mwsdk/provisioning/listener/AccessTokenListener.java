/*
 * Callback pair for a token request: success gives the token and its type, failure the request id
 * and error.
 */
package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

public interface AccessTokenListener {

    void onSuccess(String accessToken, String tokenType);

    void onError(String provisioningServiceRequestId, ProvisioningServiceError provisioningServiceError);
}
