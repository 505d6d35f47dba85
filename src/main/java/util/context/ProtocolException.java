/*
 * Checked exception for channel and setup failures, carrying a numeric code that the message-only
 * constructor sets to -1.
 */
package util.context;

public final class ProtocolException extends Exception {
    private static final long serialVersionUID = 7406103486294715091L;
    private final int code;

    public ProtocolException(String mesaage) {
        super(mesaage);
        this.code = -1;
    }

    public ProtocolException(String message, int errorcode) {
        super(message);
        this.code = errorcode;
    }
}
