/*
 * Exposes the SDK's generated BuildConfig.DEBUG as a constant. The private constructor keeps it
 * from being instantiated.
 */
package util.sdk.core.config;

import com.welrotec.mfs.mwsdk.BuildConfig;

/**
 * Build switches of the secure store: DEBUG follows the build type.
 */
public final class BuildFlags {
    public static final boolean DEBUG = BuildConfig.DEBUG;

    private BuildFlags() {
    }
}
