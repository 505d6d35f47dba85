/*
 * Holds a java.security.Provider fixed at construction.
 */
package util.platform.probe;

import java.security.Provider;

/**
 * The security provider that the setup names in the messages of the secure stores.
 */
public final class ProbeProvider {

    private final Provider provider;

    public ProbeProvider(Provider provider) {
        this.provider = provider;
    }
}
