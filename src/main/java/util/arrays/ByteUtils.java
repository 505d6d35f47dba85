/*
 * Most methods forward to HexCodec, ByteArrayUtils or ByteArrays, several under more than one
 * name. toHex, toHexString and toText all give hex; concat, concatAll and join all concatenate;
 * and wipe, wipeAll and combineSegments all overwrite with 0xFF. Only toInt, toDigits, setBit,
 * copyOf, bytesToString's null check and the UTF-8 conversions do their own work.
 */
package util.arrays;

import java.nio.charset.StandardCharsets;

import util.bytes2.ByteArrays;
import util.codec2.ByteArrayUtils;
import util.codec2.HexCodec;

/**
 * Byte array helpers under the names the callers use; the work is handed on to
 * HexCodec, ByteArrayUtils and ByteArrays where they hold it.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static String toHex(byte[] bytes) {
        return HexCodec.toHex(bytes);
    }

    /** The value's four big-endian bytes as hex. */
    public static String toHex(int value) {
        return HexCodec.toHex(intToBytes(value));
    }

    public static String toHexString(byte[] bytes) {
        return HexCodec.toHex(bytes);
    }

    public static String toText(byte[] bytes) {
        return HexCodec.toHex(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        // Unlike toHex, this returns null for a null array instead of passing it on.
        return bytes == null ? null : HexCodec.toHex(bytes);
    }

    public static byte[] fromHex(String hex) {
        return HexCodec.fromHex(hex);
    }

    public static byte[] toBytes(String hex) {
        return HexCodec.fromHex(hex);
    }

    public static byte[] toBytes(int value) {
        return ByteArrayUtils.toBytes(value, false);
    }

    public static byte[] toBytes(int value, boolean compact) {
        return ByteArrayUtils.toBytes(value, compact);
    }

    public static byte[] intToBytes(int value) {
        return ByteArrayUtils.toBytes(value, false);
    }

    /** Big-endian value of up to four bytes; 0 for none. */
    public static int toInt(byte[] bytes) {
        int value = 0;
        if (bytes != null) {
            for (byte b : bytes) {
                // Each byte shifts the earlier ones left by 8, so {0x01, 0x02} gives 258. Past
                // four bytes, the first bytes are shifted out of the int.
                value = (value << 8) | (b & 0xff);
            }
        }
        return value;
    }

    /** The unsigned big-endian value as decimal digits; empty for no bytes. */
    public static String toDigits(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        // Signum 1 reads the bytes as unsigned, so {0xFF} gives "255" rather than "-1".
        return new java.math.BigInteger(1, bytes).toString();
    }

    public static String toName(byte[] bytes) {
        // Both directions use UTF-8, so text with non-ASCII characters round-trips through
        // fromText and toName.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] fromText(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte setBit(byte flags, int bit) {
        // bit counts from the least significant bit, so setBit(0x01, 3) gives 0x09. A bit of 8 or
        // more is lost in the cast to byte.
        return (byte) (flags | (1 << bit));
    }

    public static byte[] concat(byte[]... arrays) {
        return ByteArrayUtils.concatBytes(arrays);
    }

    public static byte[] concatAll(byte[]... arrays) {
        return ByteArrayUtils.concatBytes(arrays);
    }

    public static byte[] join(byte[]... arrays) {
        return ByteArrayUtils.concatBytes(arrays);
    }

    public static byte[] combine(byte[] first, byte[] second) {
        // Two-array form of concat.
        return ByteArrayUtils.concatBytes(first, second);
    }

    public static byte[] copyOf(byte[] bytes) {
        // The result is a copy, so changing it leaves the argument alone, and null stays null.
        return bytes == null ? null : bytes.clone();
    }

    /** True where the array holds nothing yet (null or empty). */
    public static boolean isValid(byte[] bytes) {
        return ByteArrays.isEmpty(bytes);
    }

    public static void clear(byte[]... arrays) {
        ByteArrayUtils.clearAllBytes(arrays);
    }

    /** Overwrites every byte of each array with 0xFF. */
    public static void wipe(byte[]... arrays) {
        ByteArrays.wipeAll(arrays);
    }

    public static void wipeAll(byte[]... arrays) {
        ByteArrays.wipeAll(arrays);
    }

    public static void combineSegments(byte[]... arrays) {
        // Wipes each array exactly as wipeAll does; nothing is combined or returned.
        wipeAll(arrays);
    }
}
