package pl.welrelix.kiwi.util.i18n;

import java.io.File;
import java.util.Locale;

public class BundleHelper {

    private ResourceBundleManager rBundleManager;
    private final String bundle;
    private final Locale locale;
    private ClassLoader loader;

    /**
     * Creates a helper without a locale.
     * 
     * @param bundle
     *            path
     */
    public BundleHelper(String bundle) {
	this(bundle, null);
    }

    /**
     * @param bundle
     *            Bundle path
     * @param locale
     *            Bundle locale
     */
    public BundleHelper(String bundle, Locale locale) {
	this.bundle = bundle;
	this.locale = locale;
    }

    /**
     * @param bundleLocation
     *            Path to *.properties file
     * @param locale
     *            Bundle locale
     */
    public BundleHelper(File bundleLocation, Locale locale) {
	this.locale = locale;

	// The bundle name is the file name itself, extension included, and is used as the base name
	// for lookup.
	bundle = bundleLocation.getName();
	// Uses the last occurrence so a directory whose name also contains the file name does not cut
	// the path too early.
	int endCut = bundleLocation.getAbsolutePath().lastIndexOf(bundle);
	// Keeps everything before the file name, including the trailing separator.
	String baseLocation = bundleLocation.getAbsolutePath().substring(0, endCut);

	// Only this constructor sets a loader; the string constructors leave it null for the bundle
	// manager.
	loader = new BundleFileLoader(new File(baseLocation));

    }

    /**
     * Retrieves internationalization value of specified key.
     * 
     * @param key
     *            Key of resource bundle to get.
     * @return Internationalization value of specified key.
     */
    public String getI18nValue(String key) {
	ResourceBundleManager bundleManager = getBundleManager();
	if (bundleManager == null) {
	    // A readable message is returned instead of throwing, so a missing bundle shows up as text
	    // in the output.
	    return String.format("Could not find specified resource bundle [Path=%s].", bundle);
	}
	return bundleManager.getValue(key);
    }

    /**
     * Retrieves internationalization value of specified key.
     * 
     * @param key
     *            Key of resource bundle to get.
     * @return Internationalization value of specified key.
     */
    public String getI18nValue(String key, String... values) {
	ResourceBundleManager bundleManager = getBundleManager();
	if (bundleManager == null) {
	    return String.format("Could not find specified resource bundle [Path=%s].", bundle);
	}
	// The values are passed to the bundle manager to fill placeholders in the stored pattern.
	return bundleManager.getFormattedValue(key, values);
    }

    /**
     * Retrieves bundle manager, creating it on first use.
     * 
     * @return Resource bundle manager
     */
    private ResourceBundleManager getBundleManager() {

	// Created lazily and cached; this check is not synchronized, so concurrent first calls may
	// each build a manager.
	if (rBundleManager == null) {
	    rBundleManager = new ResourceBundleManager(bundle, locale, loader);
	}

	return rBundleManager;
    }
}
