package pl.welrelix.kiwi.persistence.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.service.ServiceRegistryBuilder;

/**
 * Manager of Hibernate SessionFactory instances
 * 
 */
class SessionFactoryUtil {

	/**
	 * Map with factory instances
	 */
	private static Map<String, SessionFactory> instancesMap = new HashMap<String, SessionFactory>();

	/**
	 * Default map key in case of using default Hibernate configuration
	 */
	private static final String DEFAULT_CONFIG_KEY = "";

	/**
	 * Returns a SessionFactory for the custom Hibernate configuration file,
	 * creating it on first use
	 * 
	 */
	static synchronized SessionFactory getCustomSessionFactory(URL configURL) {

		// The lookup uses null as the key for a null URL, so a null argument reaches the else
		// branch rather than failing at toString.
		if (instancesMap.get(configURL == null ? null : configURL.toString()) == null) {

			// A URL whose text equals the default key would clash with the default factory entry,
			// so it is rejected like null.
			if (configURL != null && !configURL.toString().equals(DEFAULT_CONFIG_KEY)) {

				instancesMap.put(configURL.toString(), createSession(configURL));

			} else {

				throw new IllegalArgumentException("Configuration URL cannot be empty! "
						+ "Please use another factory method to get instance for default settings.");
			}
		}

		// configURL is non-null here, since a null URL has already thrown above.
		return instancesMap.get(configURL.toString());
	}

	/**
	 * Returns a SessionFactory for the default Hibernate configuration file,
	 * creating it on first use
	 * 
	 */
	static synchronized SessionFactory getDefaultSessionFactory() {

		// Synchronization keeps two threads from both seeing no entry and each building a factory.
		if (instancesMap.get(DEFAULT_CONFIG_KEY) == null) {
			instancesMap.put(DEFAULT_CONFIG_KEY,
					createSession(null));
		}

		return instancesMap.get(DEFAULT_CONFIG_KEY);
	}

	/**
	 * Creates new instance of SessionFactory
	 * 
	 */
	private static SessionFactory createSession(URL configURL) {

		SessionFactory instance;
		try {

			// A custom URL is read in place of the default config file, not on top of it.
			Configuration configuration = new Configuration();
			if (configURL != null && !configURL.toString().equals(DEFAULT_CONFIG_KEY)) {

				configuration.configure(configURL);
			} else {

				configuration.configure();
			}
			
			ServiceRegistryBuilder serviceRegistryBuilder = new ServiceRegistryBuilder().applySettings(
					configuration.getProperties());
			instance = configuration.buildSessionFactory(serviceRegistryBuilder.buildServiceRegistry());

		} catch (Throwable ex) {

			ex.printStackTrace();
			// Any failure, including an Error, is wrapped as ExceptionInInitializerError, so
			// callers get an Error and not a checked or runtime exception.
			throw new ExceptionInInitializerError(ex);
		}

		return instance;
	}
}
