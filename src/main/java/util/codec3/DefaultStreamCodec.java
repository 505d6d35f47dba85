/*
 * Implements StreamCodec by passing each call straight to one Bouncy Castle Encoder, which is
 * chosen at construction and never replaced. The no-argument constructor picks the standard Base64
 * encoder, and subclasses pass another. Every method writes its output directly to the caller's
 * stream and returns the encoder's count of bytes written.
 */
package util.codec3;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.util.encoders.Base64Encoder;
import org.bouncycastle.util.encoders.Encoder;

/**
 * Standard Base64 alphabet, as used by Base64Codec; hands the work to a Bouncy Castle encoder.
 */
class DefaultStreamCodec implements StreamCodec {

    private final Encoder encoder;

    DefaultStreamCodec() {
        this(new Base64Encoder());
    }

    DefaultStreamCodec(Encoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public int encodeToStream(byte[] srcBuffer, int srcPos, int srcLen, OutputStream outStream) throws IOException {
        // Encodes srcLen bytes starting at srcPos; with Base64, 3 input bytes give 4 output
        // characters.
        return encoder.encode(srcBuffer, srcPos, srcLen, outStream);
    }

    @Override
    public int decodeToStream(byte[] srcBuffer, int srcPos, int srcLen, OutputStream outStream) throws IOException {
        return encoder.decode(srcBuffer, srcPos, srcLen, outStream);
    }

    @Override
    public int decodeStringToStream(String stringBuffer, OutputStream outStream) throws IOException {
        // Works like decodeToStream but reads its input from a String instead of a byte range.
        return encoder.decode(stringBuffer, outStream);
    }
}
