/*
 * Holds an inner stream that passes every byte written to it into a java.security.Signature as
 * update data.
 */
package util.payment.result;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Owns the stream that feeds a signature with the data written to it (see SignatureStream).
 */
public class ServiceRegistry {

    /**
     * Not static, so an instance needs an enclosing ServiceRegistry.
     */
    class SignatureOutput extends OutputStream {

        private final Signature signature;

        SignatureOutput(Signature signature) {
            this.signature = signature;
        }

        @Override
        public void write(int b) throws IOException {
            // A single byte goes through the array overload, keeping one update path.
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] bytes, int offset, int length) throws IOException {
            try {
                signature.update(bytes, offset, length);
            } catch (SignatureException e) {
                // A SignatureException, for instance on a signature not yet initialised, is
                // rethrown as IOException, as OutputStream requires.
                throw new IOException(e);
            }
        }
    }
}
