/*
 * Every method ignores its key: getX and getY return the character's own code, pos always returns
 * 0, and shift returns the index it was given.
 */
package util.secure.codec.text;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class CharMath {

    private CharMath() {
    }

    public static int getX(char ch, char key) {
        return ch;
    }

    public static int getY(char ch, char key) {
        return ch;
    }

    public static int pos(int row, int column, char key) {
        return 0;
    }

    public static int shift(int index, char key) {
        return index;
    }
}
