package pl.welrelix.kiwi.exception.util;

import pl.welrelix.kiwi.util.i18n.ResourceBundleManager;

/**
 * Holds an error code together with its bundle and translates it into a localized message.
 */
public class ErrorCodeHolder {

	private final ResourceBundleManager bundleManager;

	private final Integer errorCode;

	/**
	 * @param bundle
	 *            resource bundle which holds the messages
	 * @param errorCode
	 *            number of the error, the key of the message
	 */
	public ErrorCodeHolder(String bundle, Integer errorCode) {
		// Each holder gets its own manager for the bundle.
		this.bundleManager = new ResourceBundleManager(bundle);
		this.errorCode = errorCode;
	}

	/**
	 * @param argValues
	 *            values of the message placeholders
	 * @return the message of the error code, or null if the bundle holds none
	 */
	public String getLocalizedMessage(String... argValues) {
		// The key is the decimal text of the number, e.g. 404 gives "404"; a null number gives
		// "null".
		return bundleManager.getFormattedValue(String.valueOf(errorCode), argValues);
	}
}
