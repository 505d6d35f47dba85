/*
 * Callbacks for an enrollment run: start, a request for a code through the given verifier,
 * completion, or a provisioning error.
 */
package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

public interface EnrollingServiceListener {
    void onStarted();

    void onCodeRequired(CHCodeVerifier codeVerifier);

    void onComplete();

    void onError(ProvisioningServiceError provisioningError);
}
