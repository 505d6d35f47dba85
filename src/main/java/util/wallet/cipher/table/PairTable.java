/*
 * All four methods ignore their key: row and column return the character's own code, cell always
 * returns 0, and shift returns its index.
 */
package util.wallet.cipher.table;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class PairTable {

    private PairTable() {
    }

    public static int cell(int row, int column, char key) {
        return 0;
    }

    public static int column(char ch, char key) {
        return ch;
    }

    public static int row(char ch, char key) {
        return ch;
    }

    public static int shift(int index, char key) {
        return index;
    }
}
