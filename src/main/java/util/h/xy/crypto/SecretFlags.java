package util.h.xy.crypto;

import util.sdk.core.config.BuildFlags;

public final class SecretFlags {
    // gates diagnostic error logging
    public static final boolean DEBUG = BuildFlags.DEBUG;
}
