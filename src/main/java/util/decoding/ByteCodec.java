package util.decoding;

import util.codec3.Base64Codec;

/**
 * Text form of byte arrays (Base64), for tokens and preference entries.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static String encode(byte[] bytes) {
        return Base64Codec.encodeToString(bytes);
    }

    public static byte[] decode(String text) {
        return Base64Codec.decode(text);
    }
}
