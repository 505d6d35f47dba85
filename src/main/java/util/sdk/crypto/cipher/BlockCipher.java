/*
 * Uninstantiable. transform has an empty body, so the char block stays as given and neither the
 * int key array nor the flag is read.
 */
package util.sdk.crypto.cipher;

// Stand-in: the string-hiding routines call this helper, but the data of their hidden
// strings is absent from the source, so it hands its input back unchanged.
public final class BlockCipher {

    private BlockCipher() {
    }

    public static void transform(char[] block, int[] key, boolean flag) {
        // leaves the block as it is
    }
}
