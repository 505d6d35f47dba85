package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;

public interface CardArt {

    /**
     * Get the name of the product.
     * @return product name
     */
    String getProductName();

    /**
     * Get the bitmap for a specific card art type.
     *
     * The data is returned via the {@link AbstractAsyncHandler}.
     *
     * @param type    the card art type
     * @param handler the handler to callback
     * @see com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardArtType
     */
    void getBitmap(CardArtType type, AbstractAsyncHandler<CardBitmap> handler);
    byte[] getPANLastDigits();
    byte[] getTokenLastDigits();
    byte[] getTokenExpiryDate();
}
