package pl.welrelix.kiwi.util;

/**
 * String helpers.
 */
public final class StringTools {

	private StringTools() {
	}

	/**
	 * Removes the start marker from the beginning and the end marker from the end of the input.
	 * 
	 * @param input
	 *            text, for example "&lt;OP_GET;PING&gt;"
	 * @param startMarker
	 *            marker at the beginning, for example "&lt;"
	 * @param endMarker
	 *            marker at the end, for example "&gt;"
	 * @return the text between the markers, for example "OP_GET;PING"
	 */
	public static String removeMarkers(String input, String startMarker, String endMarker) {
		// Each marker is removed at most once and independently: "<PING" gives "PING", "<<x>>"
		// gives "<x>".
		String result = input;
		if (result.startsWith(startMarker)) {
			result = result.substring(startMarker.length());
		}
		if (result.endsWith(endMarker)) {
			result = result.substring(0, result.length() - endMarker.length());
		}
		return result;
	}
}
