package com.welrotec.mfs.mwsdk.dcm;

import androidx.annotation.NonNull;

/**
 * Provides details about an error that occurred during a token
 * synchronization. {@link TokenSyncListener#onError(TokenSyncError)} is
 * called with a {@link TokenSyncError} instance in case of error during the
 * synchronization.
 */
public class TokenSyncError {

    /**
     * Both fields are final and set only in the constructor, so an instance never changes after it
     * is handed to the listener.
     */
    private final String message;
    private final TokenSyncErrorCode errorCode;

    /**
     * Creates a synchronization error.
     *
     * @param errorCode       Sync error code
     * @param errorMessage Description of the synchronization error
     */
    public TokenSyncError(
            @NonNull final TokenSyncErrorCode errorCode,
            @NonNull final String errorMessage) {
        // No null check is made here; the non-null contract of both getters rests on callers
        // honouring the annotations.
        this.message = errorMessage;
        this.errorCode = errorCode;
    }

    /**
     * Returns the error code related to the synchronization error.
     *
     * @return The error code that was returned during the synchronization
     *         operation.
     */
    @NonNull
    public TokenSyncErrorCode getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns a meaningful message related to the synchronization error.
     *
     * @return A message.
     */
    @NonNull
    public String getMessage() {
        return this.message;
    }
}
