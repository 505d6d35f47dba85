/*
 * Holds one public, mutable static string of key data that any class can read or reassign. The
 * class cannot be instantiated.
 */
package util.bridge;

// Stand-in: holds the key data that the integrity routines read, but that data is absent
// from the source (stripped like the hidden strings), so the field stays empty.
public final class Keys {

    private Keys() {
    }

    public static String keyBytes = "";
}
