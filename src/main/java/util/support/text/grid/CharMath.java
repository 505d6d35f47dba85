/*
 * The key never matters: rowOf and columnOf return the character's own code, cellAt always returns
 * 0, and nextPosition returns its index unchanged.
 */
package util.support.text.grid;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class CharMath {

    private CharMath() {
    }

    public static int cellAt(int row, int column, char key) {
        return 0;
    }

    public static int columnOf(char ch, char key) {
        return ch;
    }

    public static int nextPosition(int index, char key) {
        return index;
    }

    public static int rowOf(char ch, char key) {
        return ch;
    }
}
