package com.welrotec.mfs.mwsdk;

/**
 * The build constants that the Android build would generate for this library (a release build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
