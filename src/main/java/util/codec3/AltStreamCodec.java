package util.codec3;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.util.encoders.UrlBase64Encoder;

/**
 * URL-safe Base64 alphabet, as used by Base64Helper.
 */
final class AltStreamCodec extends UrlBase64Encoder implements StreamCodec {

    @Override
    public int encodeToStream(byte[] srcBuffer, int srcPos, int srcLen, OutputStream outStream) throws IOException {
        return encode(srcBuffer, srcPos, srcLen, outStream);
    }

    @Override
    public int decodeToStream(byte[] srcBuffer, int srcPos, int srcLen, OutputStream outStream) throws IOException {
        return decode(srcBuffer, srcPos, srcLen, outStream);
    }

    @Override
    public int decodeStringToStream(String stringBuffer, OutputStream outStream) throws IOException {
        return decode(stringBuffer, outStream);
    }
}
