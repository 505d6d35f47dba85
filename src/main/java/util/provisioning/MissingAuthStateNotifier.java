package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;

import util.bridge.ErrorWrapper;

/**
 * Tells the replenishment listener that no authentication state was got before.
 */
final class MissingAuthStateNotifier implements Runnable {

    final ReplenishmentPrepTask this$1;

    MissingAuthStateNotifier(ReplenishmentPrepTask outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this$1.val$listener.onPreparationFailed(new ErrorWrapper<>(ReplenishmentPrepStatus.AUTHENTICATION_REQUIRED,
                "no authentication state"));
    }
}
