/*
 * Static init only sets a private flag under the class lock. Nothing in this class reads the flag.
 */
package util.core.wallet.security;

/**
 * Security step of the SDK's setup, run once the SDK init has started.
 */
public final class CardEligibilityManager {

    private static boolean initialized;

    private CardEligibilityManager() {
    }

    public static synchronized void init() {
        initialized = true;
    }
}
