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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.conf.IConfiguration;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.util.FileTools;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Internal Configuration class that could be extended by the client.
 *
 */
public abstract class ConfigurationImpl implements IConfiguration {

	private static Log log = LogFactory.getLog(ConfigurationImpl.class);

	/**
	 * Hold all kiwi initializable properties.
	 */
	private Properties properties = new Properties();

	/**
	 * Set of required keys that has to be found in the properties file.
	 * 
	 * 1. Module Name 2. Module Version 3. Allow User Config
	 */
	private final static String[] baseRequiredKeys = { "module.name", "module.version", "module.allow.user.config", };

	private File configPath;

	private IConfigMode configMode;

	private IConfigFormat configFormat;

	/**
	 * Constructor with file path.
	 * 
	 * @param configPath
	 *            File.
	 * @param configFormat
	 *            IConfigFormat.
	 * @throws ResourceNotFoundException
	 *             If resource is not available.
	 */
	public ConfigurationImpl(File configPath, IConfigFormat configFormat, IConfigMode configMode)
			throws ResourceNotFoundException {

		this.configPath = configPath;
		this.configFormat = configFormat;
		this.configMode = configMode;

		// The path is logged before loading, so a missing file still leaves its location in the
		// log.
		log.info("Path based config: " + configPath);

		logInfo("FILE");

		// Properties are loaded into a local and validated before assignment; if a required key is
		// missing, the instance keeps its empty default properties.
		Properties fielProp = load(configPath, configFormat);

		requiredKeysPresent(fielProp);

		this.properties = fielProp;
	}

	/**
	 * Constructor with default IConfigMode set to READ_ONLY.
	 * 
	 * @param configResource
	 *            String.
	 * @param configFormat
	 *            IConfigFormat.
	 * @throws ResourceNotFoundException
	 *             If resource is not available.
	 */
	public ConfigurationImpl(String configResource, IConfigFormat configFormat) throws ResourceNotFoundException {
		this(configResource, configFormat, IConfigMode.READ_ONLY);
	}

	/**
	 * Constructor
	 * 
	 * @param configResource
	 *            String.
	 * @param configFormat
	 *            IConfigFormat.
	 * @param configMode
	 *            IConfigMode.
	 * @throws ResourceNotFoundException
	 *             If resource is not available.
	 */
	public ConfigurationImpl(String configResource, IConfigFormat configFormat, IConfigMode configMode)
			throws ResourceNotFoundException {

		this.configFormat = configFormat;
		this.configMode = configMode;

		logInfo("RESOURCE_STREAM");

		// A real file on disk takes precedence over a classpath resource of the same name.
		File configFile = new File(configResource);

		if (configFile.isFile()) {
			this.properties = load(configFile, configFormat);
		} else {
			// load from classpath resource
			this.properties = load(configResource, configFormat);
		}

		log.info("Base config found. Source=" + configResource);

		// CONFIGURATION ERROR!
		if (configMode == IConfigMode.EDITABLE && !allowUserConf()) {
			String msg = String.format("The key: %s has to be set to TRUE with EDITABLE configuration.",
					"module.allow.user.config");
			throw new ResourceNotFoundException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[] { msg });
		}

		if (allowUserConf()) {

			// loadUserConfig sets configPath to the user config file as a side effect, so the
			// store below and later setProperty calls write there.
			Properties userProperties = loadUserConfig(configFormat);

			// A missing or unreadable user file, or module.override.user.config set to true,
			// causes the base properties to be written out as the new user config.
			if (userProperties == null || overrideUserConf()) {

				log.info("User configuration not found || Override enabled.");
				// Property stored by reference.
				store(configPath, configFormat);

			} else {
				// User config found.
				this.properties = userProperties;
			}

		} else {
			log.info("module.allow.user.config not enabled. Default config used.");
		}

		// check if all required properties are present.
		requiredKeysPresent(this.properties);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getModuleName()
	 */
	public String getModuleName() {
		return this.getProperty("module.name");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getModuleVersion()
	 */
	public String getModuleVersion() {
		return this.getProperty("module.version");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getModuleConfigDir()
	 */
	public String getModuleConfigDir() {

		// Without module.config.dir the directory defaults to HOME/.kiwi/<module.name>, for
		// example HOME/.kiwi/app for module.name=app.
		String result = this.getProperty("module.config.dir");

		if (result == null) {

			result = new StringBuffer().append(FileTools.HOME_DIRECTORY).append(FileTools.FILE_SEPARATOR)
					.append(".kiwi").append(FileTools.FILE_SEPARATOR).append(getModuleName())
					.toString();

		}

		// The directory is created as a side effect of this getter; a failed mkdirs is not
		// reported here.
		if (!FileTools.fileExists(result)) {
			// make user config directory if not exists.
			new File(result).mkdirs();
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getKeyStore()
	 */
	public String getKeyStore() {
		return this.getProperty("keystore");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getKeyStorePassword()
	 */
	public String getKeyStorePassword() {
		return this.getProperty("keystore.password");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getTrustStore()
	 */
	public String getTrustStore() {
		return this.getProperty("truststore");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getTrustStorePassword()
	 */
	public String getTrustStorePassword() {
		return this.getProperty("truststore.password");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#overrideUserConf()
	 */
	public boolean overrideUserConf() {
		// Boolean.valueOf yields false for a missing key or any value other than "true" (case
		// ignored).
		return Boolean.valueOf(this.getProperty("module.override.user.config")).booleanValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#allowUserConf()
	 */
	public boolean allowUserConf() {
		return Boolean.valueOf(this.getProperty("module.allow.user.config")).booleanValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getProperty(java.lang.String)
	 */
	public String getProperty(String key) {
		// Values are trimmed so trailing spaces in the properties file do not leak into names,
		// paths or flags.
		String property = this.properties.getProperty(key);

		if (property != null) {
			property = property.trim();
		}

		return property;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#setProperty(java.lang.String,
	 * java.lang.String)
	 */
	public void setProperty(String key, String value) throws ResourceNotFoundException {

		// Every successful set persists all properties immediately to configPath.
		if (this.configMode == IConfigMode.READ_ONLY) {
			throw new ResourceNotFoundException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[] { "Operation not permitted in READ_ONLY state." });
		}

		String property = this.properties.getProperty(key);

		if (property != null) {
			property = property.trim();
		}

		// Properties.setProperty does not accept a null key or value.
		properties.setProperty(key, value);

		// When the path-based constructor was used, configPath is the file passed in, so the
		// change is written back to that file.
		this.store(this.configPath, this.configFormat);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getDateFormat()
	 */
	public String getDateFormat() {
		return this.getProperty("date.format");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.conf.IConfiguration#getTimeFormat()
	 */
	public String getTimeFormat() {
		return this.getProperty("time.format");
	}

	/**
	 * Load properties by file path.
	 * 
	 * @param configPath
	 *            File path.
	 * @param configFormat
	 *            IConfigFormat.
	 * @return Loaded properties.
	 * @throws ResourceNotFoundException
	 *             If failed to load the resource properties.
	 */
	private Properties load(File configPath, IConfigFormat configFormat) throws ResourceNotFoundException {
		try {

			// Only a missing file becomes RESOURCE_BY_NAME_NOT_FOUND; read and parse failures
			// surface as RESOURCE_I_O_ERROR from the stream overload.
			return this.load(new FileInputStream(configPath), configFormat);

		} catch (FileNotFoundException e) {

			String fileName = configPath != null ? configPath.getAbsolutePath() : "null";

			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND, new String[] { fileName });

		}
	}

	/**
	 * Load properties by configuration resource name from classpath.
	 * 
	 * @param configResource
	 *            Resource name.
	 * @param configFormat
	 *            IConfigFormat.
	 * @return Loaded resource properties.
	 * @throws ResourceNotFoundException
	 *             If resource can not be loaded.
	 */
	private Properties load(String configResource, IConfigFormat configFormat) throws ResourceNotFoundException {

		// The resource name is resolved against the class loader root, so it takes no leading
		// slash.
		InputStream in = this.getClass().getClassLoader().getResourceAsStream(configResource);

		if (in != null) {
			return this.load(in, configFormat);
		}

		throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND, new String[] { configResource });
	}

	/**
	 * Internal synchronized method that loads resource properties.
	 * 
	 * @param configResource
	 *            Configuration resource as input stream.
	 * @param configFormat
	 *            IConfigFormat.
	 * @return Properties loaded from provided input stream.
	 * @throws ResourceNotFoundException
	 *             If I/O problem occurred.
	 */
	synchronized private Properties load(InputStream configResource, IConfigFormat configFormat)
			throws ResourceNotFoundException {

		try {

			Properties result = new Properties();

			// Any format other than XML_BASED is read as plain key=value properties.
			if (IConfigFormat.XML_BASED == configFormat) {
				result.loadFromXML(configResource);
			} else {
				result.load(configResource);
			}

			// The stream is closed only on success; when parsing throws, it is not closed here.
			FileTools.closeIgnoringException(configResource);

			return result;

		} catch (Exception e) {
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_I_O_ERROR,
					new String[] { "configuration file" });
		}
	}

	/**
	 * Load properties from user configuration directory.
	 * 
	 * @param configFormat
	 *            IConfigFormat
	 * @return Loaded properties, or null if the user config could not be loaded.
	 * @throws ResourceNotFoundException
	 *             If the user config path could not be built.
	 */
	private Properties loadUserConfig(IConfigFormat configFormat) throws ResourceNotFoundException {

		Properties result = null;
		String userConfigPath = this.getUserConfigPath(configFormat);
		// configPath is replaced even when the lookup fails, so it always points at the user
		// config file afterwards.
		configPath = new File(userConfigPath);

		try {

			log.info("User config lookup. Path: " + userConfigPath);
			// try to load it.
			result = load(configPath, configFormat);
			log.info("Lookup succeeded. User config taken as default");

		} catch (Exception e) {
			// user config not found
			result = null;
		}

		return result;
	}

	/**
	 * Store current properties under specified file path.
	 * 
	 * @param storePath
	 *            File.
	 * @param configFormat
	 *            IConfigFormat
	 * @throws ResourceNotFoundException
	 *             If I/O problem occured and properties file could not be
	 *             stored under specified file path.
	 */
	private void store(File storePath, IConfigFormat configFormat) throws ResourceNotFoundException {
		try {

			log.info("Copying clean version to user defined configuration directory.");

			// Writing truncates any existing file; a failure partway through can leave it
			// incomplete.
			OutputStream writer = new FileOutputStream(storePath);

			if (IConfigFormat.XML_BASED == configFormat) {
				this.properties.storeToXML(writer, null);
			} else {
				this.properties.store(writer, null);
			}

			FileTools.closeIgnoringException(writer);

			log.info("User config stored in: " + storePath.getAbsolutePath());

		} catch (Exception e) {
			e.printStackTrace();
			String fileName = (storePath != null) ? (storePath.getName()) : ("user.configuration");

			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND, new String[] { fileName });

		}
	}

	/**
	 * Create user config file absolute path.
	 * 
	 * @param configFormat
	 *            IConfigFormat
	 * @return Absolute path of user configuration file.
	 * @throws ResourceNotFoundException
	 *             If the config directory or module name is missing.
	 */
	private String getUserConfigPath(IConfigFormat configFormat) throws ResourceNotFoundException {

		String moduleConfigDir = getModuleConfigDir();

		if (moduleConfigDir == null) {
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_KEY_NOT_FOUND,
					new String[] { "module.config.dir" });
		}

		String moduleName = getModuleName();

		if (moduleName == null) {
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_KEY_NOT_FOUND,
					new String[] { "module.name" });
		}

		// The result is <dir>/<module.name>.<extension>, for example HOME/.kiwi/app/app.xml when
		// the format extension is xml.
		StringBuffer result = new StringBuffer().append(moduleConfigDir).append(FileTools.FILE_SEPARATOR)
				.append(moduleName).append(".").append(configFormat.getExtension());

		return result.toString();
	}

	/**
	 * Check if required properties exist in properties file.
	 * 
	 * @param properties
	 *            Properties.
	 * @return true If all required keys are in place.
	 * @throws ResourceNotFoundException
	 *             If a required key is missing.
	 */
	protected boolean requiredKeysPresent(Properties properties) throws ResourceNotFoundException {
		List<String> allKeys = new ArrayList<String>();
		allKeys.addAll(Arrays.asList(baseRequiredKeys));

		// Subclasses add their own required keys; null means none beyond the base set.
		List<String> clientKeys = getRequiredKeys();

		if (clientKeys != null) {
			allKeys.addAll(clientKeys);
		}

		for (String key : allKeys) {
			String value = properties.getProperty(key);
			// A key counts as missing if FormTools.isNull rejects its value, not only when it is
			// absent.
			if (FormTools.isNull(value)) {
				throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_KEY_NOT_FOUND, new String[] { key });
			}
		}

		return true;
	}

	/**
	 * Info printer.
	 * 
	 * @param takenFrom
	 *            Is specified configuration path or resource.
	 */
	private void logInfo(String takenFrom) {
		log.info(String.format("Mode=%s, Format=%s, TakenFrom=%s]", this.configMode, this.configFormat, takenFrom));
	}

}
