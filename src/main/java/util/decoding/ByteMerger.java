package util.decoding;

/**
 * Joins byte arrays end to end.
 */
public final class ByteMerger {

    private ByteMerger() {
    }

    public static byte[] merge(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /**
     * Joins each code with its data, in order: codes[0], datas[0], codes[1], datas[1], ...
     */
    public static byte[] merge(byte[][] codes, byte[][] datas) {
        byte[] out = new byte[0];
        for (int i = 0; i < codes.length; i++) {
            out = merge(merge(out, codes[i]), datas[i]);
        }
        return out;
    }
}
