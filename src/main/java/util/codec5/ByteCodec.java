/*
 * Converts a string to bytes through ByteUtils.getBytes and updates two shared static counters, so
 * each call's branch choice depends on the counters left by the previous call.
 */
package util.codec5;

import util.arrays.ByteUtils;

public final class ByteCodec {

    // Counters driving the opaque branch checks.
    private static int branchCounter = 0, branchToggle = 1;

    public static byte[] toBytes(String in) {
        byte[] result;
        int r = 2%2;
        int a = branchToggle;
        // (a & 91) + (a | 91) equals a + 91, so an initial toggle of 1 gives 92, which is even and
        // selects case 1.
        int b = (a & 91) + (a | 91);
        branchCounter = b % 128;
        switch (b % 2 != 0 ? 0 : 1) {
            case 1:
                result = ByteUtils.getBytes(in);
                break;
            default:
                result = ByteUtils.getBytes(in);
                ((ByteCodec) null).baseHashCode();
        }
        int c = branchCounter;
        // This equals c + 53, so a counter of 92 gives 145, stored as 17, and the odd result
        // selects no case.
        int d = ((c | 53) << 1) - (c ^ 53);
        branchToggle = d % 128;
        switch (d % 2 == 0 ? 52 : 20) {
            case 52:
                r = 90 / 0;
        }
        return result;
    }

    private int baseHashCode() {
        return super.hashCode();
    }

}
