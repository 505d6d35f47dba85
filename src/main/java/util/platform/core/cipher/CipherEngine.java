/*
 * Streams bytes into a Bouncy Castle SHA-256 digest and writes out the 32-byte hash.
 */
package util.platform.core.cipher;

import org.bouncycastle.crypto.digests.SHA256Digest;

import util.platform.core.transform.ByteTransform;

/**
 * SHA-256 of all bytes written: SignatureChecker turns the public key of the app's signing
 * certificate into its fingerprint with it.
 */
public final class CipherEngine implements ByteTransform {

    private final SHA256Digest digest = new SHA256Digest();

    @Override
    public void write(byte[] buffer, int offset, int length) {
        digest.update(buffer, offset, length);
    }

    @Override
    public int size() {
        // Always 32 for SHA-256.
        return digest.getDigestSize();
    }

    @Override
    public int read(byte[] out, int offset) {
        // doFinal writes 32 bytes at offset and resets the digest, so the engine can hash again.
        // out needs offset + 32 bytes of room.
        return digest.doFinal(out, offset);
    }
}
