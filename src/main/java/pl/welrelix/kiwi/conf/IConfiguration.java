/*
 * Declares the property key names and accessors that a module configuration exposes, and inherits
 * the required-key list from IRequiredKey; setProperty is the only mutator and may throw
 * ResourceNotFoundException.
 */
package pl.welrelix.kiwi.conf;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;

/**
 * Kiwi configuration handling interface.
 */
public interface IConfiguration extends IRequiredKey {

	public static final String MODULE_NAME = "module.name";
	public static final String MODULE_VERSION = "module.version";
	public static final String MODULE_CONFIG_DIR = "module.config.dir";
	public static final String MODULE_CONFIG_OVERRIDE = "module.override.user.config";
	public static final String MODULE_ALLOW_USER_CONFIG = "module.allow.user.config";
	public static final String MODULE_KEYSTORE = "keystore";
	public static final String MODULE_KEYSTORE_PASSWD = "keystore.password";
	public static final String MODULE_TRUSTSTORE = "truststore";
	public static final String MODULE_TRUSTSTORE_PASSWD = "truststore.password";
	public static final String DATE_FORMAT = "date.format";
	public static final String TIME_FORMAT = "time.format";

	String getModuleName();

	String getModuleVersion();

	/**
	 * ConfigurationImpl falls back to a folder under the user's home directory named after the
	 * module, creating it if absent.
	 */
	String getModuleConfigDir();

	String getKeyStore();

	String getKeyStorePassword();

	String getTrustStore();

	String getTrustStorePassword();

	String getDateFormat();

	String getTimeFormat();

	/**
	 * In ConfigurationImpl, true makes the base configuration overwrite any stored user copy.
	 */
	boolean overrideUserConf();

	boolean allowUserConf();

	/**
	 * ConfigurationImpl returns the value trimmed, or null when the key is absent.
	 */
	String getProperty(String key);

	/**
	 * ConfigurationImpl rejects this in READ_ONLY mode, and otherwise rewrites the whole
	 * configuration file.
	 */
	void setProperty(String key, String value) throws ResourceNotFoundException;
}
