/*
 * Accepts a byte code only when it holds digits alone and is long enough.
 */
package util.digitalcard;

/**
 * Checks of a code that the user entered.
 */
public final class ByteChecks {

    private ByteChecks() {
    }

    /** A code is valid when it holds at least four digits and nothing else. */
    public static boolean isValid(byte[] code) {
        // Bytes are compared against ASCII '0' to '9', so "1234" passes, "123" is too short and
        // "12a4" fails. Negative bytes fail too, and there is no upper length limit.
        if (code == null || code.length < 4) {
            return false;
        }
        for (byte b : code) {
            if (b < '0' || b > '9') {
                return false;
            }
        }
        return true;
    }
}
