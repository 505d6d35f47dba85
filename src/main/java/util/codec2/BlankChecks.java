package util.codec2;

/**
 * Utility methods for dealing with Strings.
 */
public final class BlankChecks {
	/**
	 * Check if a String is null or blank.
	 * 
	 * @param str
	 *            String to check.
	 * @return Whether the String is blank.
	 */
	public static boolean isNullOrBlank(String str) {
		// The null test comes first because isBlank would throw on null.
		return str == null || isBlank(str);
	}

	/**
	 * Check if a String is blank.
	 * 
	 * @param str
	 *            String to check.
	 * @return Whether the String is blank.
	 */
	public static boolean isBlank(String str) {
		// An empty string has no characters, so it counts as blank.
		for (char c : str.toCharArray()) {
			if (!Character.isWhitespace(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Check if any of the Strings are null or blank.
	 * 
	 * @param str
	 *            Strings to check.
	 * @return Whether any of the Strings are null or blank.
	 */
	public static boolean anyBlank(String... str) {
		// With no arguments the result is false, and a null array throws.
		for (String element : str) {
			if (isNullOrBlank(element)) {
				return true;
			}
		}
		return false;
	}
}
