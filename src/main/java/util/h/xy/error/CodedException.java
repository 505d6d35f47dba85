package util.h.xy.error;

/**
 * Exception that carries a numeric error code.
 */
public final class CodedException extends Exception {
	
	/**
	 * Stays 0 only until one of the public constructors assigns the code.
	 */
	private int errorCode = 0;
	// Counters that do not affect the returned values
  	private static int tempCounter = 0;
  	private static int baseCounter = 1;
	
	/**
	 * Constructor which is specified with the error code and the text to display.
	 * @param _errorCode
	 * @param _errorMsg
	 */
	public CodedException(int _errorCode, String _errorMsg) {
		// Delegates to the private constructor so the message reaches Exception, then sets the
		// code.
		this(_errorMsg);
		errorCode = _errorCode;
	}
	
	/**
	 * Constructor which is specified with the error code and the text to display, and includes a chain for tracings.
	 * @param _errorCode
	 * @param _errorMsg
	 * @param _chain
	 */
	public CodedException(int _errorCode, String _errorMsg, Throwable _chain) {
		this(_errorMsg, _chain);
		errorCode = _errorCode;
	}
	
	private CodedException(String _errorMsg) {
		super(_errorMsg);
	}

	private CodedException(String _errorMsg, Throwable _chain) {
		super(_errorMsg, _chain);
	}

	/**
	 * Returns the code of error of the exception.
	 * @return integer indicating the reason the exception was thrown
	 */
	public int getErrorCode() {
		// These counter updates never change the returned code.
		tempCounter = (baseCounter + 115) % 128;
		tempCounter = (baseCounter + 49) % 128;
		return errorCode;
	}
}
