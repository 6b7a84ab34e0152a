package pl.welrelix.kiwi.persistence.impl;

import java.net.URL;

import pl.welrelix.kiwi.persistence.api.IPersistenceApi;
import pl.welrelix.kiwi.persistence.api.IPersistenceFacade;

/**
 * Each call returns a new facade; the argument chooses between the custom and the default session
 * factory.
 * <p>
 * Also the entry point that hides the package-private PersistenceClient. Every call returns a new
 * client, but clients with equal configuration share a session factory.
 */
public class PersistenceSystemFactory {

	public static IPersistenceFacade getSystem(URL configURL) {
		return new PersistenceFacade(configURL);
	}

	public static IPersistenceFacade getSystem() {
		return new PersistenceFacade();
	}

	/**
	 * The URL must not be null or empty, or IllegalArgumentException is thrown.
	 */
	public static IPersistenceApi getClient(URL configURL) {
		return new PersistenceClient(configURL);
	}

	/**
	 * Uses Hibernate's default configuration lookup.
	 */
	public static IPersistenceApi getClient() {
		return new PersistenceClient();
	}

}
