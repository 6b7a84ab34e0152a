package pl.welrelix.kiwi.util;

/**
 * Checks of values taken from forms, files and frames.
 */
public final class FormTools {

	private FormTools() {
	}

	/**
	 * @param value
	 *            value to check
	 * @return true if the value is null, empty or only white space
	 */
	public static boolean isNull(String value) {
		// trim also strips tabs and line breaks, so a value made only of them counts as null.
		return value == null || value.trim().isEmpty();
	}
}
