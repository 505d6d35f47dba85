/*
 * A card art image as raw bytes, with its size and file type.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface CardBitmap {

    CardArtSize getSize();

    byte[] getResource();

    String getFileType();
}
