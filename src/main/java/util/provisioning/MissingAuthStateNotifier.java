/*
 * Runnable posted for a ReplenishmentPrepTask; it fails that task's listener with
 * AUTHENTICATION_REQUIRED, wrapped in an ErrorWrapper.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;

import util.bridge.ErrorWrapper;

/**
 * Tells the replenishment listener that no authentication state was got before.
 */
final class MissingAuthStateNotifier implements Runnable {

    /**
     * The listener is read from the task when run executes, not when this object is built.
     */
    final ReplenishmentPrepTask task;

    MissingAuthStateNotifier(ReplenishmentPrepTask outer) {
        this.task = outer;
    }

    @Override
    public void run() {
        task.listener.onPreparationFailed(new ErrorWrapper<>(ReplenishmentPrepStatus.AUTHENTICATION_REQUIRED,
                "no authentication state"));
    }
}
