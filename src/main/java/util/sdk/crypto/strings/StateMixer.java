/*
 * One static method, advance, over two char arrays and an index. Its empty body changes neither
 * array and reads nothing.
 */
package util.sdk.crypto.strings;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class StateMixer {

    private StateMixer() {
    }

    public static void advance(char[] first, char[] second, int index) {
        // leaves both arrays as they are
    }
}
