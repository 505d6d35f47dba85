/*
 * setSource must run before generateKey, because random is null until then.
 */
package util.crypto.engine.core;

import java.security.SecureRandom;

/**
 * Generates a random key of the strength that setSource gives (status holds it in bytes).
 */
public class BaseKeyGenerator {
    protected SecureRandom random;
    protected int status;

    public void setSource(Source source) {
        this.random = source.getRandom();
        // Rounds the bit strength up to whole bytes: strength 128 gives 16 bytes, 129 gives 17 and
        // 1 gives 1.
        this.status = (source.getStrength() + 7) / 8;
    }

    public byte[] generateKey() {
        byte[] key = new byte[status];
        random.nextBytes(key);
        return key;
    }
}
