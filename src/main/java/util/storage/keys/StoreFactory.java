/*
 * Builds one SecureStore on the first getStore call and returns that same instance afterwards.
 */
package util.storage.keys;

/**
 * Singleton holder for SecureStoreImpl instance.
 */
public final class StoreFactory {

    private static final class InstanceHolder{
        /**
         * Class initialization runs only once, so concurrent first calls share one instance.
         */
        public static final SecureStore instance = new SecureStoreImpl();
    }

    public static SecureStore getStore() {
        return InstanceHolder.instance;
    }
}
