package pl.welrelix.kiwi.logging.persistent.client;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;

/**
 * Provide factory of org.hibernate.SessionFactory instance.
 * 
 */
class SessionFactoryUtil {

    /**
     * This key is reserved for the default configuration, so custom URLs equal to it are rejected.
     */
    private static final String DEFAULT_CONFIG_KEY = "";

    /**
     * The cache is keyed by the URL string and is guarded by the synchronized static methods.
     */
    private static Map<String, SessionFactory> instancesMap = new HashMap<String, SessionFactory>();

    /**
     * Gets org.hibernate.SessionFactory instance for specified org.hibernate configuration file. 
     * The SessionFactory is a thread safe object and is supposed to be shared.
     * @param configURL hibernate configuration file
     * @return instance of org.hibernate.SessionFactory.
     */
    static synchronized SessionFactory getCustomSessionFactory(URL configURL) {
    	if(instancesMap.get(configURL) == null){
	    	// This check stops a custom URL from taking the default factory's cache slot.
	    	if(configURL == null || configURL.toString().equals(DEFAULT_CONFIG_KEY)){
	    		throw new IllegalArgumentException("Configuration URL cannot be empty! Please use another factory method to get instance for default settings.");
	    	}
            // createSession also stores the factory under the same key; this put writes that same
            // instance again.
            instancesMap.put(configURL.toString(), createSession(configURL));
    	}
        return instancesMap.get(configURL.toString());
    }

    /**
     * Gets org.hibernate.SessionFactory instance for default settings. 
     * @return instance of org.hibernate.SessionFactory for default settings.
     */
    static synchronized SessionFactory getDefaultSessionFactory() {
    	// The default factory is built at most once and reused afterwards.
    	if(instancesMap.get(DEFAULT_CONFIG_KEY) == null){
            instancesMap.put(DEFAULT_CONFIG_KEY, createSession(null));
    	}
        return instancesMap.get(DEFAULT_CONFIG_KEY);
    }

    /**
     * Creates hibernate session for given configuration or for default settings.
     * 
     * @param configURL hibernate configuration file. In case of null value, default configuration will be used.
     * @return hibernate session for specified configuration.
     */
    private static synchronized SessionFactory createSession(URL configURL){
        try {
        	String configKey = configURL == null ? DEFAULT_CONFIG_KEY : configURL.toString();
        	// If a factory for this key already exists it is returned instead of being rebuilt, so
        	// each configuration is built once.
        	if(instancesMap.get(configKey) == null){
	            Configuration configuration = new Configuration();
	            if(configURL == null){
	            	// With no URL, Hibernate reads its standard configuration resource from the
	            	// classpath.
	            	configuration.configure();
	            } else {
	            	configuration.configure(configURL);
	            }
	            // The service registry is built from the loaded configuration's properties so the
	            // factory uses those settings.
	            StandardServiceRegistryBuilder serviceRegistryBuilder = new StandardServiceRegistryBuilder().applySettings(configuration.getProperties());
	            instancesMap.put(configKey, configuration.buildSessionFactory(serviceRegistryBuilder.build()));
        	}
            return instancesMap.get(configKey);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Every failure, including Errors, surfaces as ExceptionInInitializerError, and
            // nothing is cached for the failed key.
            throw new ExceptionInInitializerError(ex);
        }
    }
}
