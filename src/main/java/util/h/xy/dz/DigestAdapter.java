/*
 * Holds one Digest instance and hands that same object to DigestEngine's HKDF generator.
 */
package util.h.xy.dz;

import org.bouncycastle.crypto.Digest;

/**
 * Hands a message digest on to the key derivation in DigestEngine.
 */
public final class DigestAdapter {
    private final Digest digest;

    public DigestAdapter(Digest digest) {
        this.digest = digest;
    }

    public Digest getDigest() {
        return digest;
    }
}
