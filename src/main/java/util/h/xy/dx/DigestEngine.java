/*
 * Wraps Bouncy Castle's HKDF generator: init must be called with KeyMaterial before generate,
 * which fills length bytes of out from offset and returns that count, up to 255 digest lengths,
 * for example 8160 bytes for SHA-256.
 */
package util.h.xy.dx;

import org.bouncycastle.crypto.generators.HKDFBytesGenerator;

import util.h.xy.dz.DigestAdapter;
import util.h.xy.ea.KeyMaterial;

/**
 * Derives key bytes from KeyMaterial with HKDF over the adapter's digest.
 */
public final class DigestEngine {
    private final HKDFBytesGenerator generator;

    public DigestEngine(DigestAdapter adapter) {
        this.generator = new HKDFBytesGenerator(adapter.getDigest());
    }

    public void init(KeyMaterial material) {
        generator.init(material.getParameters());
    }

    public int generate(byte[] out, int offset, int length) {
        return generator.generateBytes(out, offset, length);
    }
}
