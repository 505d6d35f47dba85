/*
 * Static holder whose methods all share the class lock. setCredentials zero-fills the array it
 * held before keeping a private copy of the new one, and setState replaces the state.
 */
package util.sdk.core.state;

import java.util.Arrays;

import util.sdk.core.security.StoreState;

/**
 * What the secure store's start-up holds while it runs: the credentials it was given and its state.
 * SdkInitializer clears both when it is done.
 */
public final class SecurityContext {

    private static char[] credentials;
    private static StoreState state = StoreState.DEFAULT;

    private SecurityContext() {
    }

    public static synchronized void setCredentials(char[] value) {
        if (credentials != null) {
            Arrays.fill(credentials, '\0');
        }
        // Cloned so that the caller can wipe its own array without touching the held copy. Passing
        // null drops the old array after it has been wiped.
        credentials = value == null ? null : value.clone();
    }

    public static synchronized void setState(StoreState value) {
        state = value;
    }
}
