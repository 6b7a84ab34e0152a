package pl.welrelix.kiwi.conf;

/**
 * Kiwi configuration transport class.
 */
public class ConfigHolder<T extends IConfiguration> {

	/**
	 * Stays null when the one-argument constructor is used; getConfigKey then returns null.
	 */
	private String configLocation;
	private T configuration;

	/**
	 * Class constructor.
	 * 
	 * @param configuration
	 *            configuration to transport
	 */
	public ConfigHolder(T configuration) {
		// Delegates with no location, so the holder carries only the configuration.
		this(null, configuration);
	}

	/**
	 * Extended class constructor.
	 * 
	 * @param configLocation
	 *            location of the configuration (optional)
	 * @param configuration
	 *            configuration to transport
	 */
	public ConfigHolder(String configLocation, T configuration) {
		this.configLocation = configLocation;
		this.configuration = configuration;
	}

	/**
	 * To discover the configuration.
	 * 
	 * @return configuration
	 */
	public T getConfiguration() {
		return configuration;
	}

	/**
	 * Optional name which could identify the configuration or just give basic
	 * information about it.
	 * 
	 * @return configuration key name if given
	 */
	public String getConfigKey() {
		return configLocation;
	}
}
