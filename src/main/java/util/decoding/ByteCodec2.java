/*
 * encode returns the Base64 form of the bytes, itself as bytes. serialize rebuilds one Base64
 * string from numbered chunks and decodes it.
 */
package util.decoding;

import java.util.Map;
import java.util.TreeMap;

import util.codec3.Base64Codec;

/**
 * Text form of stored records: encode gives the Base64 text of bytes; serialize joins the parts
 * of a stored map ("0", "1", ... in order) and gives back the bytes they encode.
 */
public final class ByteCodec2 {

    private ByteCodec2() {
    }

    public static byte[] encode(byte[] data) {
        return Base64Codec.encodeToBytes(data);
    }

    public static byte[] serialize(Map<?, ?> parts) {
        // TreeMap orders the integer keys numerically, so part "10" comes after "9" rather than
        // after "1" as string sorting would put it.
        Map<Integer, String> ordered = new TreeMap<Integer, String>();
        for (Map.Entry<?, ?> part : parts.entrySet()) {
            // Every key must parse as an int, so a key "a" throws NumberFormatException. Keys "1"
            // and "01" both become 1 and collapse into one entry. A null value is appended as the
            // text "null".
            ordered.put(Integer.valueOf(String.valueOf(part.getKey())), String.valueOf(part.getValue()));
        }
        StringBuilder text = new StringBuilder();
        for (String part : ordered.values()) {
            text.append(part);
        }
        return Base64Codec.decode(text.toString());
    }
}
