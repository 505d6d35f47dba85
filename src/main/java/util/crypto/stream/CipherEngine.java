/*
 * Package-private interface. crypt both writes the output and resets the digest, so reset is
 * needed only to discard partial input.
 */
package util.crypto.stream;

/**
 * The message digest under CipherStream's keyed hash: fed with update, crypt writes its
 * blockSize() bytes of output and resets it; name() tells the algorithm.
 */
interface CipherEngine {
    String name();

    int blockSize();

    void update(byte[] in, int offset, int length);

    int crypt(byte[] out, int offset);

    void reset();
}
