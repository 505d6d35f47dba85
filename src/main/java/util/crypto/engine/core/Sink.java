/*
 * Interface only. Its contract implies the order: key it first, then feed data, then flush into an
 * out buffer with blockSize() bytes of room from offset.
 */
package util.crypto.engine.core;

import org.bouncycastle.crypto.CipherParameters;

/**
 * The pseudo-random function under CipherStream's key derivation (a MAC): keyed with
 * write(CipherParameters), fed with write(bytes), and flush writes its blockSize() bytes of output.
 */
public interface Sink {
    int blockSize();

    void write(CipherParameters key);

    void write(byte[] in, int offset, int length);

    int flush(byte[] out, int offset);
}
