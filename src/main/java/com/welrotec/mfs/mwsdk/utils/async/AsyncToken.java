package com.welrotec.mfs.mwsdk.utils.async;

/**
 * Class used to manage the communication between asynchronous perso tasks and
 * sdk client applications.
 *
 * @param <T> a cast of the expected return param of the async operation.
 */
public interface AsyncToken<T> {


    /**
     * This method triggers the perso<br>
     * The wait on the object states while the perso is performing.
     * And once completed, unwait.
     *
     * @return An object comprising all the return parameters related to the perso operation.
     */
    AsyncResult<T> waitToComplete();
}
