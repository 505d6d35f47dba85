package util.core.crypto.engine;

import org.bouncycastle.crypto.digests.SHA256Digest;

/**
 * The digest under BufferedCipher's key derivation: SHA-256.
 */
public final class CipherEngine extends SHA256Digest {
}
