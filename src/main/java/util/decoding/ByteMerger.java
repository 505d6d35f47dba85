/*
 * Concatenation helpers built on ByteArrayUtils.concatBytes.
 */
package util.decoding;

import util.codec2.ByteArrayUtils;

/**
 * Joins byte arrays end to end (ByteArrayUtils.concatBytes).
 */
public final class ByteMerger {

    private ByteMerger() {
    }

    public static byte[] merge(byte[] first, byte[] second) {
        return ByteArrayUtils.concatBytes(first, second);
    }

    /**
     * Joins each code with its data, in order: codes[0], datas[0], codes[1], datas[1], ...
     */
    public static byte[] merge(byte[][] codes, byte[][] datas) {
        // codes sets the count, so datas needs at least as many entries or
        // ArrayIndexOutOfBoundsException is thrown; extra datas entries are ignored. With codes
        // {A,B} and datas {x,y}, parts becomes A, x, B, y.
        byte[][] parts = new byte[codes.length * 2][];
        for (int i = 0; i < codes.length; i++) {
            parts[2 * i] = codes[i];
            parts[2 * i + 1] = datas[i];
        }
        return ByteArrayUtils.concatBytes(parts);
    }
}
