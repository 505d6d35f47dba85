package com.welrotec.mfs.mwsdk.dcm;

import androidx.annotation.NonNull;

/**
 * Listener for Sync events. This interface methods are called to receive updates of sync operation
 */
public interface TokenSyncListener {

    /**
     * This is called when the sync task has started.
     */
    void onStarted();


    /**
     * This is called when the sync task has completed.
     */
    void onCompleted();


    /**
     * Called when a single card has been synced.
     *
     * @param cardId the card id
     * @param syncStatus status of the sync
     * @param cardState state of a single card
     */
    void onProgressUpdate(@NonNull String cardId, TokenSyncStatus syncStatus, DigitalizedCardState cardState);


    /**
     * Notifies the given card has been deleted.
     *
     * @param dc The identifier of the deleted digitalized card.
     */
    void onCardDeleted(@NonNull String dc);


    /**
     * Called when an error has occurred during the sync operation.
     *
     * @param error Reason of the sync failure, with reason information.
     */
    void onError(@NonNull TokenSyncError error);
}
