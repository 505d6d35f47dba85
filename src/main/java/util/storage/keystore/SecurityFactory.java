/*
 * Lazily creates and caches one CipherEngine, one CardEligibilityManager and one SecretStorage,
 * each built on its getter's first call and reused after that.
 */
package util.storage.keystore;

public final class SecurityFactory {

    /**
     * Each field stays null until its matching getter first runs, and is written only inside that
     * synchronized getter.
     */
    private static CipherEngine storeInstance = null;
    private static CardEligibilityManager cacheInstance = null;
    private static SecretStorage keyInstance = null;

    /**
     * Synchronizing on the class keeps concurrent first calls from creating two instances.
     */
    public static synchronized CipherEngine getStore() throws CryptoStoreException {
        if(storeInstance == null) {
            storeInstance = new KeyStoreImpl();
        }
        return storeInstance;
    }

    public static synchronized CardEligibilityManager getCache() throws CryptoStoreException {
        if(cacheInstance == null) {
            cacheInstance = new PaymentServiceManager();
        }
        return cacheInstance;
    }

    public static synchronized SecretStorage getKeyStorage() throws CryptoStoreException {
        if(keyInstance == null) {
            keyInstance = new SecretStorageImpl();
        }
        return keyInstance;
    }

}
