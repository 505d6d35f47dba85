/*
 * Each createFirst call wraps the first entry of the installed security providers, which Security
 * lists in preference order, in a new ProbeProvider.
 */
package util.sdk.core.provider;

import java.security.Security;

import util.platform.probe.ProbeProvider;

/**
 * Makes the {@link ProbeProvider} of the platform's security providers.
 */
public final class ProbeProviderFactory {

    private ProbeProviderFactory() {
    }

    /** The provider of the highest preference. */
    public static ProbeProvider createFirst() {
        return new ProbeProvider(Security.getProviders()[0]);
    }
}
