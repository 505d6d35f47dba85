/*
 * decrypt ignores the key and the index and returns the same array object it was given,
 * unmodified.
 */
package util.core.codec.strings;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class CharCipher {

    private CharCipher() {
    }

    public static char[] decrypt(long key, char[] chars, int index) {
        return chars;
    }
}
