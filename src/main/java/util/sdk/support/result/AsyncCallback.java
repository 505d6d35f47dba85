/*
 * Result that callers can hold before the work finishes: onResult stores the real AsyncResult, and
 * every getter forwards to it. Until then it reports failure, a null message, code 0, and null
 * value, information and exception. All methods share the object's lock, so a getter sees either
 * no result or the whole delivered one.
 */
package util.sdk.support.result;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.HashMap;

/**
 * {@link AsyncResult} that is filled later by {@link #onResult}.
 */
public class AsyncCallback<T> implements AsyncResult<T> {

    private AsyncResult<T> delivered;

    public synchronized void onResult(AsyncResult<T> result) {
        // A later call replaces an earlier result, and passing null returns the callback to its
        // unfilled state.
        delivered = result;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return delivered != null && delivered.isSuccessful();
    }

    @Override
    public synchronized String getErrorMessage() {
        return delivered == null ? null : delivered.getErrorMessage();
    }

    @Override
    public synchronized int getErrorCode() {
        return delivered == null ? 0 : delivered.getErrorCode();
    }

    @Override
    public synchronized T getResult() {
        return delivered == null ? null : delivered.getResult();
    }

    @Override
    public synchronized HashMap<String, Object> getAdditionalInformation() {
        return delivered == null ? null : delivered.getAdditionalInformation();
    }

    @Override
    public synchronized Throwable getCausingException() {
        return delivered == null ? null : delivered.getCausingException();
    }
}
