/*
 * Answers the SDK's CardArtSize query with constant values and keeps no state, so every instance
 * reports the same size.
 */
package util.digitization;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardArtSize;

/**
 * The size of a card art bitmap. The gateway sends no sizes, so it is 0 by 0.
 */
final class CardArtDimensions implements CardArtSize {

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
