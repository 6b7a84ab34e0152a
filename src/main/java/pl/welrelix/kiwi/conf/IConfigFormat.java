package pl.welrelix.kiwi.conf;

/**
 * Available configuration file types considered by Kiwi subprojects.
 * 
 */
public enum IConfigFormat {

	/**
	 * The extension is appended after a dot to the module name to build the user config file name,
	 * e.g. "mymodule.xml".
	 */
	TEXT_BASED("properties"), XML_BASED("xml");

	private String extension;

	/**
	 * Class constructor.
	 * 
	 * @param extension
	 *            default extension name
	 */
	IConfigFormat(String extension) {
		this.extension = extension;
	}

	/**
	 * To discover default extension name.
	 * 
	 * @return default extension name
	 */
	public String getExtension() {
		return extension;
	}
}
