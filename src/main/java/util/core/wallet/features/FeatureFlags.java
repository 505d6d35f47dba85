/*
 * Singleton enum whose enabled set is fixed at class load to the three Environment flag names.
 * isEnabled is an exact, case-sensitive set lookup, so any other string, null included, gives
 * false.
 */
package util.core.wallet.features;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import util.core.wallet.config.Environment;

/**
 * The features of the SDK that are switched on: each payment channel.
 */
public enum FeatureFlags {
    INSTANCE;

    private final Set<String> enabled = new HashSet<>(Arrays.asList(
            Environment.FLAG_CONTACTLESS, Environment.FLAG_QR, Environment.FLAG_DSRP));

    public boolean isEnabled(String flag) {
        return enabled.contains(flag);
    }
}
