package com.welrotec.mfs.mwsdk.utils.async;

import java.util.HashMap;

/**
 * A wrapper for the result of an asynchronous operation.
 *
 * @param <T> This is the expected return param of the async operation.
 */
public interface AsyncResult<T> {

    /**
     * Did the perso succeeded ?
     *
     * @return <b>true</b> if perso succeeded.
     */
    boolean isSuccessful();

    /**
     * The error related to the operation
     *
     * @return errorMessage.
     */
    String getErrorMessage();

    /**
     * The error code related to the operation<br>
     *
     * @return the error code.
     */
    int getErrorCode();


    /**
     * return the result related to the asynchronous task execution
     *
     * @return: expected result of the asynchronous task.
     */
    T getResult();


    /**
     * To get additional info<br>
     *
     * @return [If no additional info, result returned is null ]
     */
    HashMap<String, Object> getAdditionalInformation();


    /**
     * Exception thrown when async call fails.
     * If no exception, null is returned.
     *
     * @return the exception thrown.
     */
    Throwable getCausingException();
}
