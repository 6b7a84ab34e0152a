package pl.welrelix.kiwi.util.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.util.FileTools;

/**
 * Reads values of a resource bundle; a missing bundle or key gives null. Values with arguments
 * are formatted with {@link MessageFormat}, so placeholders read {0}, {1}, ...
 */
public class ResourceBundleManager {

	private static final String PROPERTIES = ".properties";

	private static Log log = LogFactory.getLog(ResourceBundleManager.class);

	private ResourceBundle resourceBundle;

	/**
	 * @param bundle
	 *            base name of a bundle on the class path, for example "bundle/kiwi_errors"
	 */
	public ResourceBundleManager(String bundle) {
		this(bundle, null, null);
	}

	/**
	 * @param bundle
	 *            base name of the bundle, or the name of a properties file the loader finds
	 * @param locale
	 *            locale of the bundle; the default locale when null
	 * @param loader
	 *            class loader which finds the bundle; this class's loader when null
	 */
	public ResourceBundleManager(String bundle, Locale locale, ClassLoader loader) {
		ClassLoader bundleLoader = loader != null ? loader : ResourceBundleManager.class
				.getClassLoader();
		try {
			// A name ending in .properties is read as one file through the loader, with no locale
			// lookup. Any other name goes through ResourceBundle's locale fallback.
			if (bundle.endsWith(PROPERTIES)) {
				resourceBundle = loadFile(bundle, bundleLoader);
			} else {
				resourceBundle = ResourceBundle.getBundle(bundle,
						locale != null ? locale : Locale.getDefault(), bundleLoader);
			}
		} catch (MissingResourceException | IOException e) {
			// A failure only logs. resourceBundle stays null, so every later getValue returns
			// null.
			log.error(String.format("Resource bundle not found [bundle=%s]", bundle));
		}
	}

	private static ResourceBundle loadFile(String fileName, ClassLoader loader)
			throws IOException {
		InputStream in = loader.getResourceAsStream(fileName);
		if (in == null) {
			// Thrown so the constructor's catch treats a missing file like a missing bundle.
			throw new MissingResourceException(fileName, fileName, fileName);
		}
		try {
			// The stream is closed after reading, whether or not reading fails.
			return new PropertyResourceBundle(in);
		} finally {
			FileTools.closeIgnoringException(in);
		}
	}

	/**
	 * @param key
	 *            key of the value
	 * @return the value, or null if the bundle or the key is missing
	 */
	public String getValue(String key) {
		// containsKey comes first because getString throws MissingResourceException for an absent
		// key.
		if (resourceBundle == null || !resourceBundle.containsKey(key)) {
			return null;
		}
		return resourceBundle.getString(key);
	}

	/**
	 * @param key
	 *            key of the value
	 * @param arguments
	 *            values of the placeholders; the value is returned as it is when null
	 * @return the formatted value, or null if the bundle or the key is missing
	 */
	public String getFormattedValue(String key, Object... arguments) {
		String value = getValue(key);
		if (value == null || arguments == null) {
			return value;
		}
		// MessageFormat treats single quotes as escapes, so a literal apostrophe in a value must
		// be written twice.
		return MessageFormat.format(value, arguments);
	}
}
