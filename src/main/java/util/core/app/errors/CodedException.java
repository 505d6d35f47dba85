package util.core.app.errors;

/**
 * This class is a checked exception which holds the error code of a
 * specific failure
 * 
 *
 */
public final class CodedException extends Exception {
	// branch counters; their parity keeps the guarded trap below from running
	private static int branchState = 0, branchSeed = 1;
	//integer holds the value of error code
	private int errorCode = 0;

	/**
	 * Creates the exception with the given message and error code
	 * @param message the exception message
	 * @param code has the value of the error code
	 */
	public CodedException(String message, int code) {
		super(message);
		this.errorCode = code;
	}

	/**
	 * Creates the exception with the given message, error code and cause
	 * @param message the exception message
	 * @param code has the value of the error code
	 * @param cause the throwable that caused this exception
	 */
	public CodedException(String message, int code, Throwable cause) {
		super(message, cause);
		this.errorCode = code;
	}

	/**
	 * This method will returns integer value of error code
	 * @return integer value which stands for error code
	 */
	public int getErrorCode() {
		int step = branchSeed + 101;
		branchState = step % 128;
		int code = errorCode;
		int seed = branchSeed;
		int next = (seed ^ 5) + ((seed & 5) << 1);
		branchState = next % 128;
		if (next % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		return code;
	}
}
