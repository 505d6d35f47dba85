/*
 * The first module the controller configures. configure reports that it has started, runs SdkSetup
 * with the context held by NotificationHelper, reports completion, then runs the upgrade of
 * earlier SDK data. Each step runs only if the one before returns normally; a thrown
 * InternalComponentException skips the completion notice and the upgrade.
 */
package util.sdk.cvm.core;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessServiceModule;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import util.bridge.SdkSetupHelper;
import util.notify.NotificationHelper;
import util.prefs.SdkUpgradeHelper;
import util.setup.SdkSetup;

/**
 * The SDK's core module, configured first: sets up the secure stores (with the
 * migration of legacy ones), then upgrades the data of an earlier SDK version.
 */
public class CoreModule implements BusinessServiceModule {

    @Override
    public void configure(SDKControllerListener listener) throws InternalComponentException {
        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DCM_MODULE_INIT_STARTED, null);
        // Uses the context NotificationHelper holds, not one passed in by the caller.
        SdkSetup.runSetup(NotificationHelper.getInstance().getContext(), listener);
        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DCM_MODULE_INIT_COMPLETED, null);
        // Runs after the completion notice, so listeners see the module as initialized before the
        // upgrade starts. null is passed as its first argument.
        SdkUpgradeHelper.runUpgrade(null, listener);
    }
}
