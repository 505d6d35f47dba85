/*
 * Static decoding helpers that pass their input unchanged to HexCodec and ByteCodec. The class
 * cannot be instantiated, and each result comes entirely from the delegate.
 */
package util.codec5;

import util.codec2.HexCodec;
import util.decoding.ByteCodec;

/**
 * Turns the text forms of stored buffers back into bytes: hexadecimal (parseBytes) and Base64
 * (decodeBytes).
 */
final class CardEligibilityManager {

    private CardEligibilityManager() {
    }

    static byte[] parseBytes(String encoded) {
        return HexCodec.fromHex(encoded);
    }

    static byte[] decodeBytes(String encoded) {
        return ByteCodec.decode(encoded);
    }
}
