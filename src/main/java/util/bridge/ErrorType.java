/*
 * Holds the outcome codes of the native callbacks. Each constant's code equals its position in the
 * list, running from 0 to 9. getCode and getValue return the same number.
 */
package util.bridge;

/**
 * Outcome codes that the native callbacks return and that StatusCodes maps to
 * the SDK's status.
 */
public enum ErrorType {
	/**
	 * The codes are written out rather than taken from the ordinal, so reordering constants
	 * doesn't change them.
	 */
	NO_ERROR(0),
	PACKAGE_ERROR(1),
	SIGNATURE_ERROR(2),
	DECRYPTION_FAILURE(3),
	DUPLICATE_TRANSACTION_ID(4),
	ERROR_CODE_90(5),
	CARD_LAUNCH_FAILED(6),
	PAYMENT_APP_FAIL_TRANSACTION(7),
	PAYMENT_APP_AUTHENTICATION_FAILED(8),
	NFC_SCREEN_LAUNCH_ERROR(9);

	private final int code;

	ErrorType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public int getValue() {
		return code;
	}
}
