/*
 * encode turns bytes into hex text through ByteUtils.toHex, and decode turns that text back into
 * bytes through ByteUtils.fromHex.
 */
package util.decoding;

import util.arrays.ByteUtils;

/**
 * Text form of byte arrays (hexadecimal), for tokens and preference entries.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static String encode(byte[] bytes) {
        return ByteUtils.toHex(bytes);
    }

    public static byte[] decode(String text) {
        return ByteUtils.fromHex(text);
    }
}
