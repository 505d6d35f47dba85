/*
 * init only checks that HmacSHA256 is available, and throws CryptoStoreException if not.
 * deriveKeys walks the modes in order and, for each mode whose bit is set, computes an HMAC keyed
 * by the secret over the IV followed by the UTF-8 bytes of the mode's name.
 */
package util.storage.keystore;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.EnumMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * CipherEngine that derives each key as HMAC-SHA256 of the IV and the mode's name under the secret.
 */
final class KeyStoreImpl implements CipherEngine {

    private static final String MAC = "HmacSHA256";

    @Override
    public void init() throws CryptoStoreException {
        try {
            Mac.getInstance(MAC);
        } catch (GeneralSecurityException e) {
            throw new CryptoStoreException(e.getMessage());
        }
    }

    @Override
    public Map<Mode, byte[]> deriveKeys(byte[] iv, byte[] secret, int flags) throws CryptoStoreException {
        // An empty IV is allowed; only a null IV, or a null or empty secret, is refused.
        if (secret == null || secret.length == 0 || iv == null) {
            throw new CryptoStoreException("no secret");
        }
        Map<Mode, byte[]> keys = new EnumMap<Mode, byte[]>(Mode.class);
        try {
            for (Mode mode : Mode.values()) {
                if ((flags & mode.getFlag()) != 0) {
                    // A fresh Mac per mode, so no state carries between keys. With flags 1 the map
                    // holds one 32-byte SALT key; with 0 it comes back empty.
                    Mac mac = Mac.getInstance(MAC);
                    mac.init(new SecretKeySpec(secret, MAC));
                    mac.update(iv);
                    keys.put(mode, mac.doFinal(mode.name().getBytes(StandardCharsets.UTF_8)));
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CryptoStoreException(e.getMessage());
        }
        return keys;
    }
}
