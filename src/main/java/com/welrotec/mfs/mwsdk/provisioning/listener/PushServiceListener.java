/*
 * Receives the results of handling push data: a server message with its request id, the raw Bundle
 * when its content is not supported, an error, or completion.
 */
package com.welrotec.mfs.mwsdk.provisioning.listener;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

public interface PushServiceListener {

    void onServerMessage(String provisioningServiceRequestId, ProvisioningServiceMessage provisioningServiceMessage);

    void onUnsupportedPushContent(Bundle gcmPushData);

    void onError(ProvisioningServiceError provisioningServiceError);

    void onComplete();
}
