package com.welrotec.mfs.mwsdk.sdkconfig;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/**
 * A module of the SDK that is configured once while the SDK initializes.
 */
public interface BusinessServiceModule {

	/**
	 * Configures the module, reporting its progress to the listener.
	 *
	 * @param listener
	 *            listener of the SDK setup
	 * @throws InternalComponentException
	 *             if the module can't be configured
	 */
	void configure(SDKControllerListener listener) throws InternalComponentException;
}
