/*
 * Immutable holder: every array is cloned on the way in and again on the way out, so neither the
 * caller nor a reader can change the stored bytes. key must be non-null. A null iv or key2 becomes
 * an empty array, so no getter returns null.
 */
package util.crypto.engine.params;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Parameters of CipherStream's key derivation: the key, the IV, the counter length in bits
 * (0: no counter), whether a counter is used, and the fixed input data.
 */
public final class CipherSpec implements CipherParameters {
    private final byte[] key;
    private final byte[] iv;
    private final int bits;
    private final boolean encrypt;
    private final byte[] key2;

    public CipherSpec(byte[] key, byte[] iv, int bits, boolean encrypt, byte[] key2) {
        // clone on a null key throws NullPointerException, so construction fails at this point.
        this.key = key.clone();
        this.iv = iv == null ? new byte[0] : iv.clone();
        this.bits = bits;
        this.encrypt = encrypt;
        this.key2 = key2 == null ? new byte[0] : key2.clone();
    }

    public byte[] getKey() {
        return key.clone();
    }

    public byte[] getIv() {
        return iv.clone();
    }

    public int getBits() {
        return bits;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public byte[] getKey2() {
        return key2.clone();
    }
}
