/*
 * String constants for error-information keys, each equal to its own field name. The private
 * constructor blocks instances.
 */
package util.decoding;

/**
 * Keys of the additional information that an SDK error carries.
 */
public final class ErrorKeys {

    public static final String ERROR_CODE = "ERROR_CODE";

    public static final String DETAILS = "DETAILS";

    public static final String SUSPICIOUS_DEVICE = "SUSPICIOUS_DEVICE";

    private ErrorKeys() {
    }
}
