package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * 
 * Listener for SDK setup callback events
 */
public interface SDKControllerListener {

	/**
	 * callback function to receive notification about an SDK setup error
	 * 
	 * @param errorResponse
	 *            contains error code and the corresponding error message
	 */
	void onError(SDKError<SDKInitializeErrorCode> errorResponse);

	/**
	 * callback function to receive notification about next SDK setup progress
	 * state
	 * 
	 * @param sdkSetupProgressState
	 *            progress state
	 * @param data
	 *            additional data for the progress state
	 */
	void onSetupProgress(SDKSetupProgressState sdkSetupProgressState, String data);

	/**
	 * callback function to receive info about SDK setup is completed
	 */
	void onSetupComplete();

}
