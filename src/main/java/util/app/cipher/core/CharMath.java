/*
 * Each method returns a value without using key: combine always returns 0, high and low return the
 * character's code, and normalize returns the index unchanged.
 */
package util.app.cipher.core;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class CharMath {

    private CharMath() {
    }

    public static int combine(int row, int column, char key) {
        return 0;
    }

    public static int high(char ch, char key) {
        return ch;
    }

    public static int low(char ch, char key) {
        return ch;
    }

    public static int normalize(int index, char key) {
        return index;
    }
}
