/*
 * Public facade over the SdkManager singleton. init checks the context and forwards it together
 * with the configurator from this controller's ServiceStarter; state queries, service lookup and
 * shutdown delegate directly. The controller keeps no SDK state of its own beyond that starter, so
 * a shutDown followed by a new init reuses the same configurator.
 */
package com.welrotec.mfs.mwsdk.sdkconfig;

import android.content.Context;

import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;

import util.bridge.ErrorWrapper;
import util.bridge.SdkManager;
import util.cvm.service.ServiceStarter;

/**
 * Entry point of the SDK for the host application: initializes the SDK,
 * tells its state, looks up its services and shuts it down.
 */
public final class SDKController {

	private static SDKController instance;

	private final ServiceStarter starter = new ServiceStarter();

	private SDKController() {
	}

	/**
	 * Synchronized so that concurrent first callers get one shared instance.
	 */
	public static synchronized SDKController getInstance() {
		if (instance == null) {
			instance = new SDKController();
		}
		return instance;
	}

	/**
	 * Initializes the SDK in the background; the listener hears each progress
	 * state, the completion or the error on the UI thread.
	 *
	 * @param context
	 *            the host's context
	 * @param listener
	 *            listener of the SDK setup
	 * @param configuration
	 *            configuration, or null for the defaults
	 */
	public void init(Context context, SDKControllerListener listener, CustomConfiguration configuration) {
		// A null context is reported to the listener as NULL_CONTEXT_ERROR instead of being
		// thrown; a null listener at this point throws NullPointerException.
		if (context == null) {
			listener.onError(new ErrorWrapper<>(SDKInitializeErrorCode.NULL_CONTEXT_ERROR, null));
			return;
		}
		SdkManager.getInstance().init(context, starter.getConfigurator(), listener, configuration);
	}

	public SDKServiceState getState() {
		return SdkManager.getInstance().getState();
	}

	public boolean isInitialized() {
		return SdkManager.getInstance().isInitialized();
	}

	/**
	 * Returns the service of the given module name.
	 */
	public BusinessService getService(String moduleName) {
		return SdkManager.getInstance().getService(moduleName);
	}

	/**
	 * Resets the SDK's services and state; the SDK needs a new init afterwards.
	 */
	public void shutDown() {
		SdkManager.getInstance().reset();
	}
}
