/*
 * Exposes the width and height of a card art image as integers.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface CardArtSize {
    int getWidth();

    int getHeight();
}
