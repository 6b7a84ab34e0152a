package pl.welrelix.kiwi.util.i18n;

/**
 * <code>BundleInfo</code> represents all classes that can provide bundle for
 * localization of themselves.
 */
public interface BundleInfo {

    /**
     * This method should return bundle full ID, with package name.
     * 
     * @return Bundle ID
     */
    public String getBundle();
}
