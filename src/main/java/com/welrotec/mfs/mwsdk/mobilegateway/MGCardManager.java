package com.welrotec.mfs.mwsdk.mobilegateway;

import androidx.annotation.NonNull;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardListFetchListener;

/**
 * Lists the cards added in the wallet. {@link MGCardLiteEntry}
 */
public interface MGCardManager {
    /**
     * Fetches the list of digitalized cards.
     *
     * @param listener The card fetch callback listener
     */
    void getCardList(@NonNull final CardListFetchListener listener);
}
