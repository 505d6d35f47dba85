/*
 * Wraps Bouncy Castle's PBKDF2 generator over a digest chosen by the caller. init must be called
 * before process, and each process call derives a key from the password, salt and iteration count
 * given to the last init.
 */
package util.core.crypto.cipher;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

import util.core.crypto.result.CipherResult;

/**
 * Password-based key derivation (PBKDF2, RFC 8018) over the given digest: init takes the password,
 * the salt and the iteration count, process the key length in bits.
 */
public final class BufferedCipher {
    private final PKCS5S2ParametersGenerator generator;

    public BufferedCipher(Digest digest) {
        this.generator = new PKCS5S2ParametersGenerator(digest);
    }

    public void init(byte[] password, byte[] salt, int iterations) {
        generator.init(password, salt, iterations);
    }

    public CipherResult process(int bits) {
        // The bit count sets the key length, so 256 gives a 32-byte key; CipherResult hands out
        // copies when read.
        return new CipherResult(((KeyParameter) generator.generateDerivedParameters(bits)).getKey());
    }
}
