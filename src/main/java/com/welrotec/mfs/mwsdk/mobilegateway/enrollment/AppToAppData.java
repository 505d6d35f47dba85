package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface AppToAppData {
	/**
	 * Gets the payload.
	 *
	 * @return The payload
	 */
	String getPayLoad();

	/**
	 * Gets the scheme.
	 *
	 * @return The scheme
	 */
	String getScheme();

	/**
	 * Gets the source identifier.
	 *
	 * @return The source identifier
	 */
	String getSource();

}
