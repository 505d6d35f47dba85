/*
 * Checked exception carrying a message; its one constructor always sets the code field to -1.
 */
package util.crypto4;

/**
 * Decode exception
 */
public final class DecodeException extends Exception {

    private static final long serialVersionUID = 940610965429121097L;

    private final int code;

    public DecodeException(String message) {
        super(message);
        this.code = -1;
    }
}
