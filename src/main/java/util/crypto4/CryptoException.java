package util.crypto4;

/**
 * The exception which represents (but not especially describes) errors in the process of (de)cryption.
 */
public final class CryptoException extends Exception {

    private static final long serialVersionUID = 940610965429121097L;
    private final int errorCode;

    /**
     * Constructs a new instance of this class with the specified description as a hint.
     * @param info helps to find out what happened
     */
    public CryptoException(String info) {
        super(info);
        errorCode = -1;
    }
}
