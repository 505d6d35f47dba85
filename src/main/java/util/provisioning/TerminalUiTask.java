/*
 * A Runnable whose run reports an "invalid code" wrong activation code error to the code listener
 * of the manager held by its TerminalCallback.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

/**
 * Tells the code listener that the second entry of the mobile PIN isn't a valid code.
 */
final class TerminalUiTask implements Runnable {

    final TerminalCallback callback;

    TerminalUiTask(TerminalCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // notifyFailure posts to the UI thread and drops the error when no code listener is set.
        ProvisioningManager.notifyFailure(callback.manager, new ProvisioningServiceError(
                ProvisioningServiceErrorCodes.ENROLLMENT_WRONG_ACTIVATION_CODE, 0, -1, null, "invalid code", null));
    }
}
