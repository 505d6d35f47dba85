/*
 * Declares a key engine that derives several keys in one call, one per Mode whose flag bit is set
 * in the flags word. SALT is the only mode, with bit 1, so flags 1 asks for the SALT key and flags
 * 0 asks for none.
 */
package util.storage.keystore;

import java.util.Map;

/**
 * The store's key engine: derives the keys that a flag word asks for from an IV and a secret.
 */
public interface CipherEngine {

    /**
     * The keys that deriveKeys can produce, each selected by its flag bit.
     */
    enum Mode {
        SALT(1);

        private final int flag;

        Mode(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }

    /**
     * Prepares the engine before first use.
     */
    void init() throws CryptoStoreException;

    /**
     * Derives one key for each mode whose flag is set in flags.
     */
    Map<Mode, byte[]> deriveKeys(byte[] iv, byte[] secret, int flags) throws CryptoStoreException;
}
