/*
 * Searches a flat buffer of BER-TLV entries for a tag. readSecure reads each entry's tag, length
 * and value in turn and returns the first entry whose tag bytes match exactly, and mask turns a
 * miss into an empty array. Entries inside a constructed value are not searched, because the walk
 * jumps over whole values.
 */
package util.arrays;

import util.core.common.bytes.PaymentHelper;

/**
 * Finds tag-length-value entries (BER-TLV) in a buffer, walking its entries one after the other.
 */
public final class ByteOps {

    private ByteOps() {
    }

    /**
     * @param data the entries
     * @param tag the tag sought
     * @return the value of the first entry with the tag, or an empty array
     */
    public static byte[] mask(byte[] data, byte[] tag) {
        PaymentHelper entry = readSecure(data, tag, 0);
        return entry == null ? new byte[0] : entry.getData();
    }

    /**
     * @param data the entries
     * @param tag the tag sought
     * @param from where the first entry starts
     * @return the first entry with the tag from there on, or null
     */
    public static PaymentHelper readSecure(byte[] data, byte[] tag, int from) {
        int i = from;
        while (i < data.length) {
            // When the low five bits are all set, the tag is two bytes; any tag of that kind is
            // read as exactly two bytes.
            int tagLength = (data[i] & 0x1f) == 0x1f ? 2 : 1;
            int lengthAt = i + tagLength;
            if (lengthAt >= data.length) {
                return null;
            }
            int length = data[lengthAt] & 0xff;
            int valueAt = lengthAt + 1;
            // In the long form the low seven bits count the length bytes. For example, 81 90 gives
            // a count of 1 and a length of 144, and the value starts after those bytes.
            if ((length & 0x80) != 0) {
                int count = length & 0x7f;
                length = 0;
                for (int k = 0; k < count && valueAt < data.length; k++, valueAt++) {
                    length = (length << 8) | (data[valueAt] & 0xff);
                }
            }
            // A value running past the end stops the whole search with null, rather than skipping
            // just that entry.
            if (valueAt + length > data.length) {
                return null;
            }
            byte[] found = new byte[tagLength];
            System.arraycopy(data, i, found, 0, tagLength);
            // Arrays.equals also compares lengths, so a one-byte tag argument never matches a
            // two-byte tag.
            if (java.util.Arrays.equals(found, tag)) {
                byte[] value = new byte[length];
                System.arraycopy(data, valueAt, value, 0, length);
                return new PaymentHelper(found, value);
            }
            // Example: for 9F 02 01 05 at i 0, the tag length is 2, the length is 1, the value is
            // at 3, and the next entry starts at 4.
            i = valueAt + length;
        }
        return null;
    }
}
