package com.welrotec.mfs.mwsdk.utils.async;

import android.os.Handler;
import android.os.Looper;

/**
 * An abtract implementation of {@link Handler} that support {@link AsyncResult}.
 *
 * @param <T> Expected return param type
 */
public abstract class AbstractAsyncHandler<T> extends Handler {

    /**
     * Each constructor forwards to the matching Handler constructor, so the looper and callback
     * choice follow Handler's own rules.
     */
    public AbstractAsyncHandler() {
    }

    public AbstractAsyncHandler(Handler.Callback callback) {
        super(callback);
    }

    public AbstractAsyncHandler(Looper looper) {
        super(looper);
    }

    public AbstractAsyncHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    /**
     * Component should call this method in order to communicate the success / failure of an async operation
     *
     * @param asyncResult that holds Success/error information
     */
    public abstract void onComplete(AsyncResult<T> asyncResult);
}
