/*
 * Adds keySize() to CipherEngine: blockSize() is the output length, keySize() the internal block.
 */
package util.crypto.stream;

/**
 * A digest that tells its internal block length (keySize(), in bytes), which sizes CipherStream's pads.
 */
interface SizedCipherEngine extends CipherEngine {
    int keySize();
}
