/*
 * Four static methods, decode, decodePair, decrypt and transform, share one signature: a char
 * array plus four key characters. All four bodies are empty, so whichever method a caller uses,
 * the array keeps its contents and the keys are never read.
 */
package util.core.crypto.cipher;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class PairCipher {

    private PairCipher() {
    }

    public static void decode(char[] pair, char key0, char key1, char key2, char key3) {
        // leaves the pair as it is
    }

    public static void decodePair(char[] pair, char key0, char key1, char key2, char key3) {
        // leaves the pair as it is
    }

    public static void decrypt(char[] pair, char key0, char key1, char key2, char key3) {
        // leaves the pair as it is
    }

    public static void transform(char[] pair, char key0, char key1, char key2, char key3) {
        // leaves the pair as it is
    }
}
