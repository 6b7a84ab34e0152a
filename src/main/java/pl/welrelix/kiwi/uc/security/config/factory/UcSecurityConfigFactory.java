package pl.welrelix.kiwi.uc.security.config.factory;

import pl.welrelix.kiwi.conf.ConfigHolder;
import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.uc.security.config.IUcSecurityConfig;
import pl.welrelix.kiwi.uc.security.config.UcSecurityConfigImpl;

/**
 * Factory holding the security module configuration
 * 
 * 
 */
public class UcSecurityConfigFactory {

	/**
	 * name of configuration
	 */
	public static String CONFIG_KEY = "uc.security.config";

	/**
	 * Default location used when config was not initialized with a path
	 */
	public static String CONFIG_LOCATION = "security.properties";

	/**
	 * Config holder
	 */
	private static ConfigHolder<IUcSecurityConfig> configHolder;

	/**
	 * Returns real config object
	 * 
	 * @return read config
	 * @throws ResourceNotFoundException
	 */
	public synchronized static IUcSecurityConfig getInstance() throws ResourceNotFoundException {
		// The default security.properties is loaded only if init has not already set a holder.
		if (configHolder == null) {
			IUcSecurityConfig conf = new UcSecurityConfigImpl(CONFIG_LOCATION, IConfigFormat.TEXT_BASED,
					IConfigMode.READ_ONLY);
			// The holder is created once and then reused by every later call.
			configHolder = new ConfigHolder<IUcSecurityConfig>(CONFIG_KEY, conf);
		}
		return configHolder.getConfiguration();
	}

	/**
	 * Initialization of config from the given file path
	 * 
	 * @param path
	 *            path of config file
	 * @throws ResourceNotFoundException
	 */
	public synchronized static void init(String path) throws ResourceNotFoundException {
		// Each call replaces the holder. Callers that already hold the previous config object keep
		// using it.
		IUcSecurityConfig conf = new UcSecurityConfigImpl(path, IConfigFormat.TEXT_BASED, IConfigMode.READ_ONLY);
		configHolder = new ConfigHolder<IUcSecurityConfig>(CONFIG_KEY, conf);
	}
}
