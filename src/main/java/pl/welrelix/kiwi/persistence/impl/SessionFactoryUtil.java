/*
 * Keeps one Hibernate SessionFactory per configuration source in a static map, keyed by the URL's
 * text for custom files and by DEFAULT_CONFIG_KEY for Hibernate's default configuration. Every
 * method is static synchronized on the class, so concurrent first calls build a factory only once
 * and later calls reuse it.
 */
package pl.welrelix.kiwi.persistence.impl;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.service.ServiceRegistryBuilder;

class SessionFactoryUtil {

	// contains all sessionfactory instances for ORMs
	private static Map<String, SessionFactory> instancesMap = new HashMap<String, SessionFactory>();
	
	private static final String DEFAULT_CONFIG_KEY = "";

	static synchronized SessionFactory getCustomSessionFactory (URL configURL) {
		if(instancesMap.get(configURL) == null) {
			// Rejecting a URL whose text equals DEFAULT_CONFIG_KEY keeps custom entries from
			// overwriting the default one.
			if(configURL != null && !configURL.toString().equals(DEFAULT_CONFIG_KEY)) {
				instancesMap.put(configURL.toString(), createSession(configURL));
			} else {
				throw new IllegalArgumentException("Configuration URL cannot be empty! " +
						"Please use another factory method to get instance for default settings.");
			}
		}
		return instancesMap.get(configURL.toString());
	}

	static synchronized SessionFactory getDefaultSessionFactory() {
		if(instancesMap.get(DEFAULT_CONFIG_KEY) == null) {
			instancesMap.put(DEFAULT_CONFIG_KEY, createSession(null));
		}
		return instancesMap.get(DEFAULT_CONFIG_KEY);
	}

	private static synchronized SessionFactory createSession (URL configURL) {
		try {
			// a null URL means the default Hibernate configuration
			String key = configURL == null ? DEFAULT_CONFIG_KEY : configURL.toString();
			// Checked again here, so a factory already cached under this key is returned rather
			// than rebuilt.
			if(instancesMap.get(key) == null) {
				Configuration configuration = new Configuration();
				if(configURL == null) {
					configuration.configure();
				} else {
					configuration.configure(configURL);
				}
				// The service registry takes the properties loaded by configure, so connection
				// settings come from the same source as the mappings.
				ServiceRegistryBuilder serviceRegistryBuilder = new ServiceRegistryBuilder().applySettings(configuration.getProperties());
				instancesMap.put(key, configuration.buildSessionFactory(serviceRegistryBuilder.buildServiceRegistry()));
			}
			return instancesMap.get(key);
		} catch (Throwable ex) {
			ex.printStackTrace();
			// Any failure, such as an unreadable or invalid file, reaches callers as
			// ExceptionInInitializerError, an Error that their catch (Exception) blocks will not
			// intercept.
			throw new ExceptionInInitializerError(ex);
		}

	}

}
