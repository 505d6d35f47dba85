/*
 * Static int functions that never read key. column and row return the char's code, indexAt always
 * returns 0, and next returns index, so next(7, k) is 7 for any k.
 */
package util.sdk.text.grid;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class CharGrid {

    private CharGrid() {
    }

    public static int column(char ch, char key) {
        return ch;
    }

    public static int indexAt(int row, int column, char key) {
        return 0;
    }

    public static int next(int index, char key) {
        return index;
    }

    public static int row(char ch, char key) {
        return ch;
    }
}
