/*
 * Holds a compile-time constant switch fixed to false, so branches guarded by SD are never taken
 * in this build.
 */
package util.m;

/**
 * Build switches of the integrity checks. SD lets a debug build skip the tamper check; a release
 * build (BuildConfig.DEBUG false) never reads it.
 */
public final class BuildFlags {
    public static final boolean SD = false;

    private BuildFlags() {
    }
}
