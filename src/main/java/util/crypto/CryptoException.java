/*
 * Checked exception that carries an ErrorCode beside its message and optional cause; both
 * constructors overwrite the DEFAULT initializer with the code passed in.
 */
package util.crypto;

public final class CryptoException extends Exception {

    private static final long serialVersionUID = -8208748247352059308L;

    private ErrorCode code = ErrorCode.DEFAULT;

    public CryptoException(ErrorCode code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public CryptoException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
