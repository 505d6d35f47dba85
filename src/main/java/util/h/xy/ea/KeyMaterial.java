/*
 * Packs a derivation's inputs into HKDF parameters; combine takes them in the order secret, salt,
 * info, and DigestEngine.init reads them back through getParameters.
 */
package util.h.xy.ea;

import org.bouncycastle.crypto.params.HKDFParameters;

/**
 * Input of a key derivation: the secret, its salt and the context bytes bound into the key.
 */
public final class KeyMaterial {
    private final HKDFParameters parameters;

    private KeyMaterial(HKDFParameters parameters) {
        this.parameters = parameters;
    }

    public static KeyMaterial combine(byte[] secret, byte[] salt, byte[] info) {
        return new KeyMaterial(new HKDFParameters(secret, salt, info));
    }

    public HKDFParameters getParameters() {
        return parameters;
    }
}
