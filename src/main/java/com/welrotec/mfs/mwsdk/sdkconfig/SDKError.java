package com.welrotec.mfs.mwsdk.sdkconfig;

import java.util.HashMap;

/**
 * 
 * Error response interface defines methods for returning error details
 */
public interface SDKError<T> {

	/**
	 * return the error code
	 */
	T getErrorCode();

	/**
	 * return the error message
	 */
	String getErrorMessage();

	/**
	 * return the additional information
	 */
	HashMap<String, Object> getAdditionalInformation();

	/**
	 * return the causing exception
	 */
	Throwable getCausingException();

}
