package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

public interface ReplenishmentPrepListener {

    /**
     * Provides an update on the preparation progress.
     *
     * @param replenishmentPrepStatus the current preparation status
     * @param s                       description of the preparation step
     */
    void onPreparationProgressUpdate(ReplenishmentPrepStatus replenishmentPrepStatus, String s);

    /**
     * Success terminal state. Replenishment preparations were completed successfully.
     */
    void onPreparationComplete();

    /**
     * Unrecoverable error has happened during replenishment preparations. The provided {@link SDKError}
     * carries a {@link ReplenishmentPrepStatus}.
     */
    void onPreparationFailed(SDKError<ReplenishmentPrepStatus> sdkError);
}
