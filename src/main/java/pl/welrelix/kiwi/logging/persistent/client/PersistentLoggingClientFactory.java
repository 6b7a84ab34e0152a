package pl.welrelix.kiwi.logging.persistent.client;

import java.net.URL;

import pl.welrelix.kiwi.logging.persistent.api.IPersistentLogging;

/**
 * Clients made here for the same configuration share one SessionFactory.
 */
public class PersistentLoggingClientFactory {

	/**
	 * Gets new instance of IPersistentLogging implementation.
	 * 
	 * @param configURL
	 *            URL of configuration file for hibernate ORM; must not be null or empty.
	 * @return IPersistentLogging implementation for given configuration.
	 */
	public static IPersistentLogging getNewClient(URL configURL) {
		// A null or empty URL makes SessionFactoryUtil throw IllegalArgumentException.
		return new PersistentLoggingClient(configURL);
	}

	/**
	 * Gets new instance of IPersistentLogging implementation. Default configuration is applied.
	 * 
	 * @return IPersistentLogging implementation for default configuration.
	 */
	public static IPersistentLogging getNewClient() {
		return new PersistentLoggingClient();
	}
	
}
