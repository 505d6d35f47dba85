/*
 * Constant strings that FeatureFlags.isEnabled compares against, one for each payment channel. The
 * private constructor blocks instances.
 */
package util.core.wallet.config;

/**
 * The names of the SDK's features, as util.core.wallet.features.FeatureFlags knows them.
 */
public final class Environment {

    public static final String FLAG_CONTACTLESS = "contactless";
    public static final String FLAG_QR = "qr";
    public static final String FLAG_DSRP = "dsrp";

    private Environment() {
    }
}
