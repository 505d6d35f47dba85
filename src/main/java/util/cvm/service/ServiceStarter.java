/*
 * Each starter owns one StarterConfigurator, built with a reference back to it and handed out by
 * getConfigurator. handleError wraps an InternalComponentException as INTERNAL_COMPONENT_ERROR,
 * carrying the exception's message and the exception itself. It then reports that error to the
 * controller listener through NotificationHelper's UI-thread runner.
 */
package util.cvm.service;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;

import util.bridge.ErrorWrapper;
import util.notify.ModuleConfigurator;
import util.notify.NotificationHelper;

/**
 * Starts the SDK's modules for the controller: hands out the configurator that
 * registers them and reports a module that fails to the host.
 */
public final class ServiceStarter {

    private static final String TAG = ServiceStarter.class.getName();

    /**
     * Built once per starter, so getConfigurator returns the same object on every call.
     */
    private final ModuleConfigurator configurator = new StarterConfigurator(this);

    public static String getTag() {
        return TAG;
    }

    public ModuleConfigurator getConfigurator() {
        return configurator;
    }

    void handleError(InternalComponentException e, final SDKControllerListener listener) {
        // The error is built on the calling thread and is final, so the posted runnable can
        // capture it. listener is dereferenced only when the runnable runs.
        final ErrorWrapper<SDKInitializeErrorCode> error =
                new ErrorWrapper<>(SDKInitializeErrorCode.INTERNAL_COMPONENT_ERROR, e.getMessage(), e);
        NotificationHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
