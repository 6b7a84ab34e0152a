package pl.welrelix.kiwi.conf.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.conf.IConfiguration;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.util.FileTools;
import pl.welrelix.kiwi.util.FormTools;

/**
 * To easy configuration handling and persistence within legacy style methods
 * this class provides an implementation of <code>IConfiguration</code>
 * interface.
 * 
 * For the first time creation this class may look up for eventual
 * configuration. If not found it assumes that all properties taken from the
 * stream or the file create a default internal representation of the
 * configuration to persist it under the user workspace. Therefore the one
 * configuration field: <code>module.override.user.config</code> should be set
 * to overwrite this local configuration with the default one.
 * 
 * <p>
 * The implementation after first creation checks user workspace for eventual
 * configuration and it loads if possible, if not it takes default one under
 * resource stream.
 * 
 * 
 * @see IConfiguration
 * 
 */
public abstract class ConfigurationImpl implements IConfiguration {

	/**
	 * Keys every configuration must define with a non-empty value; subclass keys from
	 * getRequiredKeys are checked in addition.
	 */
	private static final String[] baseRequiredKeys = { MODULE_NAME, MODULE_VERSION,
			MODULE_ALLOW_USER_CONFIG };

	private static Logger log = LoggerFactory.getLogger(ConfigurationImpl.class);

	private Properties properties = new Properties();
	/**
	 * Stays null in the resource constructor unless user config is enabled, because only
	 * loadUserConfig assigns it there.
	 */
	private File configPath;
	private IConfigMode configMode;
	private IConfigFormat configFormat;

	/**
	 * Class constructor. Constructor which loads the configuration from the
	 * given file.
	 * 
	 * @param configPath
	 *            file absolute path which holds the configuration
	 * @param configFormat
	 *            type of configuration
	 * @param configMode
	 *            configuration handling mode
	 * @throws ResourceNotFoundException
	 *             if any problem during loading or validating the file occurs,
	 *             when originator file not exists or key is not found
	 */
	public ConfigurationImpl(File configPath, IConfigFormat configFormat, IConfigMode configMode)
			throws ResourceNotFoundException {
		this.configPath = configPath;
		this.configFormat = configFormat;
		this.configMode = configMode;
		log.info("Path based config: " + configPath);

		logInfo("FILE");

		// The file is read and validated before being assigned, so a failing file never replaces
		// the empty properties.
		Properties fileProperties = load(configPath, configFormat);
		requiredKeysPresent(fileProperties);
		this.properties = fileProperties;
	}

	/**
	 * Class constructor. The default constructor. Read-only configuration,
	 * therefore taken from the stream.
	 * 
	 * @param configResource
	 *            stream resource name which holds the configuration
	 * @param configFormat
	 *            type of configuration
	 * @throws ResourceNotFoundException
	 *             if any problem during loading or validating the file occurs,
	 *             when originator file not exists or key is not found
	 */
	public ConfigurationImpl(String configResource, IConfigFormat configFormat)
			throws ResourceNotFoundException {
		this(configResource, configFormat, IConfigMode.READ_ONLY);
	}

	/**
	 * Class constructor. Constructor which allows to use a file(
	 * <code>IConfigMode.EDITABLE</code>) or the stream (
	 * <code>IConfigMode.READ_ONLY</code>) properties configuration.
	 * 
	 * @param configResource
	 *            file name or stream resource name which holds the
	 *            configuration
	 * @param configFormat
	 *            type of configuration
	 * @param configMode
	 *            configuration handling mode
	 * @throws ResourceNotFoundException
	 *             if any problem during loading or validating the file occurs,
	 *             when originator file not exists or key is not found
	 */
	public ConfigurationImpl(String configResource, IConfigFormat configFormat,
			IConfigMode configMode) throws ResourceNotFoundException {

		this.configFormat = configFormat;
		this.configMode = configMode;
		logInfo("RESOURCE_STREAM");

		// A resource name that also names an existing file on disk takes precedence over the class
		// path.
		File configFile = new File(configResource);

		// if configuration resource is substituted by a string which indicates
		// the file name - load it physically
		if (configFile.isFile()) {
			properties = load(configFile, configFormat);
		} else {
			// Otherwise load it from the class path resource stream
			properties = load(configResource, configFormat);
		}
		log.info("Base config found. Source=" + configResource);

		// EDITABLE needs user configuration enabled, since only then does configPath point to a
		// writable user file.
		if (configMode == IConfigMode.EDITABLE && !allowUserConf()) {
			String msg = String.format("The key: %s has to be set to TRUE with "
					+ "EDITABLE configuration.", MODULE_ALLOW_USER_CONFIG);
			throw new ResourceNotFoundException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[] { msg });
		} else {
			// User configuration look up.
			if (allowUserConf()) {
				// This call sets configPath to the user file path even when loading fails, so the
				// store below writes there.
				Properties userProperties = loadUserConfig(configFormat);
				if (userProperties == null || overrideUserConf()) {
					// This is a new client or simply the override was enabled.
					log.info("User configuration not found || Override enabled.");
					// Writes the base properties just loaded, creating the user copy or
					// overwriting it when override is set.
					store(configPath, configFormat);
				} else {
					// The user configuration replaces the base one
					properties = userProperties;
				}
			} else {
				log.info("module.allow.user.config not enabled. "
						+ "Default config used.");
			}
		}
		// After everything is read check the base and client required keys
		requiredKeysPresent(properties);
	}

	@Override
	public String getModuleName() {
		return getProperty(MODULE_NAME);
	}

	@Override
	public String getModuleVersion() {
		return getProperty(MODULE_VERSION);
	}

	@Override
	public String getModuleConfigDir() {

		// Read with getProperty, so surrounding whitespace is trimmed.
		String result = getProperty(MODULE_CONFIG_DIR);

		if (result == null) {
			// Fallback location is the home directory, then ".kiwi", then the module name.
			result = new StringBuffer().append(FileTools.HOME_DIRECTORY)
					.append(FileTools.FILE_SEPARATOR).append(".kiwi")
					.append(FileTools.FILE_SEPARATOR).append(getModuleName())
					.toString();
		}

		// If is not there just create it
		if (!FileTools.fileExists(result)) {
			// Creates the directory as a side effect of reading it; the mkdirs result is not
			// checked.
			new File(result).mkdirs();
		}

		return result;
	}

	@Override
	public String getKeyStore() {
		return getProperty(MODULE_KEYSTORE);
	}

	@Override
	public String getKeyStorePassword() {
		return getProperty(MODULE_KEYSTORE_PASSWD);
	}

	@Override
	public String getTrustStore() {
		return getProperty(MODULE_TRUSTSTORE);
	}

	@Override
	public String getTrustStorePassword() {
		return getProperty(MODULE_TRUSTSTORE_PASSWD);
	}

	@Override
	public boolean overrideUserConf() {
		// Boolean.valueOf gives false for a missing key, so an absent flag means disabled.
		return Boolean.valueOf(getProperty(MODULE_CONFIG_OVERRIDE));
	}

	@Override
	public boolean allowUserConf() {
		return Boolean.valueOf(getProperty(MODULE_ALLOW_USER_CONFIG));
	}

	@Override
	public String getProperty(String key) {
		// Returns null for a missing key; values present are trimmed of surrounding whitespace.
		String property = properties.getProperty(key);
		if (property != null) {
			property = property.trim();
		}
		return property;
	}

	@Override
	public void setProperty(String key, String value) throws ResourceNotFoundException {
		// Checked first so READ_ONLY configurations never touch the in-memory properties or the
		// file.
		if (configMode == IConfigMode.READ_ONLY) {
			throw new ResourceNotFoundException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[] { "Operation not permitted in READ_ONLY state." });
		}

		// Changed in memory first, then the whole property set is written back on every call.
		properties.setProperty(key, value);

		// Persist this property into particular file (in XML or properties)
		store(configPath, configFormat);
	}

	/**
	 * To discover the date format mask.
	 * 
	 * @return pattern mask
	 */
	@Override
	public String getDateFormat() {
		return getProperty(DATE_FORMAT);
	}

	/**
	 * To discover the time format mask.
	 * 
	 * @return pattern mask
	 */
	@Override
	public String getTimeFormat() {
		return getProperty(TIME_FORMAT);
	}

	/**
	 * Load the configuration.
	 * 
	 * @param configPath
	 *            file absolute path which holds the configuration
	 * @param configFormat
	 *            file type
	 * @return properties loaded from configuration
	 * @throws ResourceNotFoundException
	 *             if the file does not exist
	 */
	private Properties load(File configPath, IConfigFormat configFormat)
			throws ResourceNotFoundException {
		try {
			// FileNotFoundException is mapped to a resource-not-found error naming the absolute
			// path.
			return load(new FileInputStream(configPath), configFormat);
		} catch (FileNotFoundException e) {
			String fileName = (configPath != null) ? configPath.getAbsolutePath() : "null";
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND,
					new String[] { fileName });
		}
	}

	/**
	 * Load the configuration.
	 * 
	 * @param configResource
	 *            class path resource name which holds the configuration
	 * @param configFormat
	 *            file type
	 * @return properties loaded from configuration
	 * @throws ResourceNotFoundException
	 *             if the resource does not exist
	 */
	private Properties load(String configResource, IConfigFormat configFormat)
			throws ResourceNotFoundException {

		// Looked up through this class's loader, so the name is relative to the class path root.
		InputStream in = this.getClass().getClassLoader().getResourceAsStream(configResource);

		if (in != null) {
			return load(in, configFormat);
		} else {
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND,
					new String[] { configResource });
		}
	}

	/**
	 * Load the configuration.
	 * 
	 * @param configResource
	 *            stream which holds the configuration
	 * @param configFormat
	 *            file type
	 * @return properties loaded from configuration
	 * @throws ResourceNotFoundException
	 *             if the stream cannot be read
	 */
	private synchronized Properties load(InputStream configResource, IConfigFormat configFormat)
			throws ResourceNotFoundException {

		try {
			Properties result = new Properties();

			// Any format other than XML_BASED is read as a plain properties file.
			if (configFormat == IConfigFormat.XML_BASED) {
				result.loadFromXML(configResource);
			} else {
				result.load(configResource);
			}

			return result;
		} catch (Exception e) {
			// All read and parse failures collapse into one I/O error code with a generic
			// argument.
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_I_O_ERROR,
					new String[] { "configuration file" });
		} finally {
			// Closed after a parse error as well as on success.
			FileTools.closeIgnoringException(configResource);
		}
	}

	/**
	 * Try to find and load configuration from user workspace area. The
	 * configuration path is remembered for later storing.
	 * 
	 * @param configFormat
	 *            type of the file
	 * @return properties or null if the user configuration could not be loaded
	 * @throws ResourceNotFoundException
	 *             if the user configuration path cannot be determined
	 */
	private Properties loadUserConfig(IConfigFormat configFormat) throws ResourceNotFoundException {
		// Null signals "no usable user configuration" to the caller, not an error.
		Properties result = null;

		// Retrieve default user configuration path
		String userConfigPath = getUserConfigPath(configFormat);

		configPath = new File(userConfigPath);

		try {
			log.info("User config lookup. Path: " + userConfigPath);

			// Read default user configuration
			result = load(configPath, configFormat);

			log.info("Lookup succeeded. User config taken as default");
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Copies the current configuration under a new user configuration file.
	 * 
	 * @param storePath
	 *            target file
	 * @param configFormat
	 *            type of the file
	 * @throws ResourceNotFoundException
	 *             if the configuration cannot be stored
	 */
	private void store(File storePath, IConfigFormat configFormat) throws ResourceNotFoundException {
		try {

			log.info("Copying clean version to user defined configuration directory.");

			// Creating the stream truncates any existing file at storePath.
			OutputStream writer = new FileOutputStream(storePath);
			if (configFormat == IConfigFormat.XML_BASED) {
				properties.storeToXML(writer, null);
			} else {
				properties.store(writer, null);
			}

			FileTools.closeIgnoringException(writer);

			log.info("User config stored in: " + storePath.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();

			// storePath can be null when nothing set configPath, which ends up here as a not-found
			// error.
			String fileName = (storePath != null) ? storePath.getName() : "user.configuration";
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND,
					new String[] { fileName });
		}
	}

	/**
	 * To discover the absolute path to the user configuration.
	 * 
	 * @param configFormat
	 *            type of the file
	 * @return module configuration directory delimited by the module file name
	 * @throws ResourceNotFoundException
	 *             if the configuration directory or module name is missing
	 */
	private String getUserConfigPath(IConfigFormat configFormat) throws ResourceNotFoundException {

		// Try to obtain kiwi local configuration location
		String moduleConfigDir = getModuleConfigDir();

		// getModuleConfigDir falls back to a default path, so in practice this rarely triggers.
		if (moduleConfigDir == null) {
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_KEY_NOT_FOUND,
					new String[] { MODULE_CONFIG_DIR });
		}

		String moduleName = getModuleName();
		if (moduleName == null) {
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_KEY_NOT_FOUND,
					new String[] { MODULE_NAME });
		}

		// Example: directory "/home/u/.kiwi/m", module "m", XML format gives
		// "/home/u/.kiwi/m/m.xml".
		StringBuffer result = new StringBuffer().append(moduleConfigDir)
				.append(FileTools.FILE_SEPARATOR).append(moduleName).append(".")
				.append(configFormat.getExtension());

		return result.toString();
	}

	/**
	 * Check before start if required keys are present. Besides the base keys,
	 * keys may be given by subclasses (<code>getRequiredKeys</code> may return
	 * null).
	 * 
	 * @throws ResourceNotFoundException
	 *             if any key is missing
	 */
	protected boolean requiredKeysPresent(Properties properties) throws ResourceNotFoundException {
		List<String> allKeys = new ArrayList<String>();

		// First add base keys
		allKeys.addAll(Arrays.asList(baseRequiredKeys));

		// Add required local keys given by a client
		List<String> clientKeys = getRequiredKeys();
		if (clientKeys != null) {
			allKeys.addAll(clientKeys);
		}

		for (String key : allKeys) {
			String value = properties.getProperty(key);
			// Values that FormTools.isNull rejects count as missing; the first such key is
			// reported.
			if (FormTools.isNull(value)) {
				throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_KEY_NOT_FOUND,
						new String[] { key });
			}
		}
		return true;
	}

	/**
	 * Just log some information about this configuration.
	 * 
	 * @param takenFrom
	 *            string which characterize the source
	 */
	private void logInfo(String takenFrom) {
		// Called in the resource constructor before configPath is known.
		log.info(String.format("Mode=%s, Format=%s, TakenFrom=%s]", configMode, configFormat,
				takenFrom));
	}
}
