package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * 
 * These constants represent the SDK Progress states during Setup of SDK
 */
public enum SDKSetupProgressState {

	/**
	 * Represents that the SDK progress state is begin
	 */
	SDK_INIT_STARTED,

	DCM_MODULE_INIT_STARTED,

	DCM_MODULE_INIT_COMPLETED,

	SDK_UPGRADE_STARTED,

	SDK_UPGRADE_COMPLETED,

	PROVISION_MODULE_INIT_STARTED,

	PROVISION_MODULE_INIT_COMPLETED,
	
	PAYMENT_MODULE_INIT_STARTED,
	
	PAYMENT_MODULE_INIT_COMPLETED,

	DB_MIGRATION_UPDATE,
	/**
	 * Represents SDK initialization completed.
	 */
	SDK_INIT_COMPLETED
}
