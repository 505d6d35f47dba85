/*
 * Holds a public static flag, false until set, plus a counter that class initialization sets to 0
 * + 0x4d = 77.
 */
package util.decoding;

public final class FlagHolder {
    public static boolean enabled = false;
    private static int state = 0, sequence;

    static {
        sequence = 1;
        int next = (state & 0x4d) + (state | 0x4d);
        sequence = next % 128;
        if (next % 2 == 0) {
            ((FlagHolder) null).hashCode();
        }
    }
}
