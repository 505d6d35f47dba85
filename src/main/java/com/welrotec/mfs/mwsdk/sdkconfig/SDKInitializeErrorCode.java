package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * Error constants used by application to obtain the corresponding error code
 * and error messages based on the SDK's functional error type. These error
 * constants are used while retrieving an error response based on the
 * corresponding error in {@link SDKControllerListener#onError(SDKError)} method
 */
public enum SDKInitializeErrorCode {

	/**
	 * Error code when SDK is still in the process of initialization. Thrown if
	 * the SDK is being called before the completion of initialization process
	 */
	SDK_INITIALIZING_IN_PROGRESS,

	/**
	 * Error code to notify SDK is already initialized. Thrown if the SDK
	 * initialization is already completed previously
	 */
	SDK_INITIALIZED,

	/**
	 * Error code when SDK is failed to initialize one of its sub module.
	 */
	INTERNAL_COMPONENT_ERROR,
	
	/**
	 * Error code when SDK failed to open the local storage.
	 */
	STORAGE_COMPONENT_ERROR,

	/**
	 * Error code when SDK upgradation failed. Thrown if the previous version is
	 * not supported by the current SDK version.
	 */
	INVALID_PREVIOUS_VERSION,

	/**
	 * Error code when SDK failed to initialize.
	 */
	SDK_INIT_FAILED,


	/**
	 * Error code when SDK failed to migrate the data during upgradation.
	 */
	ASM_MIGRATION_ERROR,

	/**
	 * Error code when failed to initiate active subscription manager for a
	 * particular provisioning context.
	 */
	ASM_INIT_ERROR,

	/**
	 * Error code when Key store is not accessible.
	 */
	KEY_STORE_INACCESSIBLE,

	/**
	 * Error code that represents that the application context is null when
	 * trying to initiate SDK.
	 */
	NULL_CONTEXT_ERROR,

	/**
	 * Error code when the device is considered suspicious.
	 */
	DEVICE_SUSPICIOUS
}
