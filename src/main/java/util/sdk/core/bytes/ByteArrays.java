/*
 * Static helpers. wipe and wipeAll forward to util.bytes2.ByteArrays unchanged, and toHex
 * delegates to HexCodec.
 */
package util.sdk.core.bytes;

import util.codec2.HexCodec;

/**
 * Byte array helpers of the request code: wiping as util.bytes2.ByteArrays does, and hex text.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    public static void wipe(byte[] bytes) {
        util.bytes2.ByteArrays.wipe(bytes);
    }

    public static void wipeAll(byte[]... arrays) {
        util.bytes2.ByteArrays.wipeAll(arrays);
    }

    /**
     * A null array gives an empty string instead of reaching HexCodec.
     */
    public static String toHex(byte[] bytes) {
        return bytes == null ? "" : HexCodec.toHex(bytes);
    }
}
