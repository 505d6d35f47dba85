/*
 * One shared, stateless instance converts between raw bytes and Base64. decodeBytes produces
 * Base64 text, encodeText and encodeTextBytes parse it back into bytes, and xorBytes combines two
 * equal-length arrays byte by byte into a new array.
 */
package util.sdk.core.encoding;

import org.bouncycastle.util.Bytes;

import util.codec3.Base64Codec;

/**
 * Base64 between the bytes of a request and the text of its headers and parameters:
 * decodeBytes gives the Base64 text of raw bytes, encodeText and encodeTextBytes give back the
 * bytes of Base64 text; xorBytes combines two arrays of one length.
 */
public final class Codec {

    /**
     * The only instance, since the constructor is private.
     */
    public static final Codec DEFAULT = new Codec();

    private Codec() {
    }

    /**
     * Output is the Base64 text of raw; for example, three input bytes give four Base64
     * characters.
     */
    public byte[] decodeBytes(byte[] raw) {
        return Base64Codec.encodeToBytes(raw);
    }

    public byte[] encodeText(String text) {
        return Base64Codec.decode(text);
    }

    public byte[] encodeTextBytes(byte[] text) {
        // The bytes are read as US-ASCII before parsing, which matches Base64 text, since its
        // alphabet is pure ASCII.
        return Base64Codec.decode(new String(text, java.nio.charset.StandardCharsets.US_ASCII));
    }

    public byte[] xorBytes(byte[] first, byte[] second) {
        // Unequal lengths are rejected, not truncated; for example, arrays of 4 and 5 bytes throw
        // IllegalArgumentException.
        if (first.length != second.length) {
            throw new IllegalArgumentException("lengths differ");
        }
        byte[] out = new byte[first.length];
        // Writes first[i] ^ second[i] into out for every index; neither input array is changed.
        Bytes.xor(out.length, first, second, out);
        return out;
    }
}
