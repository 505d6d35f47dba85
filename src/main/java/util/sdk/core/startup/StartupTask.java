/*
 * Singleton Runnable that asks the shared ResourceStore for the bytes of every PrefKey constant,
 * in declaration order, and discards the results. The lookups are made only for their effect on
 * the store.
 */
package util.sdk.core.startup;

import util.h.xy.crypto.ResourceStore;
import util.h.xy.crypto.PrefKey;

/**
 * Runs once the secure store is open: makes sure the store's IV and salt exist, so that later
 * reads (SignedInputStream) find the same values.
 */
public enum StartupTask implements Runnable {
    INSTANCE;

    @Override
    public void run() {
        ResourceStore store = ResourceStore.getInstance();
        for (PrefKey key : PrefKey.values()) {
            store.getBytes(key);
        }
    }
}
