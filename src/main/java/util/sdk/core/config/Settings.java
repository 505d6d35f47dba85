/*
 * A holder of nested setting classes that can't be instantiated. Provider is a singleton whose
 * flag is fixed at construction.
 */
package util.sdk.core.config;

/**
 * Settings of the payment module.
 */
public final class Settings {

    private Settings() {
    }

    /**
     * The setting that forces the payment's enabled flag on, whatever the device check says; it is
     * off.
     */
    public static final class Provider {

        private static final Provider INSTANCE = new Provider();

        /**
         * The field is final with a constant initializer, so isEnabled always returns false.
         */
        private final boolean enabled = false;

        private Provider() {
        }

        public static Provider getInstance() {
            return INSTANCE;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
