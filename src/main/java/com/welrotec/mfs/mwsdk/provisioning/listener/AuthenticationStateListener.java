package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.AuthenticationState;
import com.welrotec.mfs.mwsdk.provisioning.model.NeedsAuthenticationErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

public interface AuthenticationStateListener {

    /**
     * Success terminal state, with the resulting {@link AuthenticationState}.
     */
    void onSuccess(AuthenticationState authenticationState);

    /**
     * Unrecoverable error has happened. The provided {@link SDKError} carries a
     * {@link NeedsAuthenticationErrorCode}.
     */
    void onError(SDKError<NeedsAuthenticationErrorCode> sdkError);
}
