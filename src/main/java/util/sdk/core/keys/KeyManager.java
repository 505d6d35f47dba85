/*
 * A single shared instance creates a 2048-bit RSA pair on the first getCipher call and keeps the
 * resulting KeyCipher for the rest of the process. The pair lives only in memory, so each new
 * process gets a new pair.
 */
package util.sdk.core.keys;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * Holds the SDK's RSA key pair (2048 bits), made when first asked for and kept for the process.
 */
public final class KeyManager {

    public static final KeyManager instance = new KeyManager();

    /**
     * Null until the first successful getCipher. A failed generation leaves it null, so the next
     * call tries again.
     */
    private KeyCipher cipher;

    private KeyManager() {
    }

    /**
     * Synchronized so that two concurrent first callers can't each generate a pair and receive
     * different ciphers.
     */
    public synchronized KeyCipher getCipher() throws KeyException {
        if (cipher == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair keys = generator.generateKeyPair();
                cipher = new KeyCipher(keys);
            } catch (GeneralSecurityException e) {
                throw new KeyException("no key pair", e);
            }
        }
        return cipher;
    }
}
