package pl.welrelix.kiwi.persistence.impl;

import java.net.URL;

import pl.welrelix.kiwi.persistence.api.IPersistenceApi;

/**
 * Entry point that hides the package-private PersistenceClient. Every call returns a new client,
 * but clients with equal configuration share a session factory.
 */
public class PersistenceSystemFactory {

	/**
	 * The URL must not be null or empty, or IllegalArgumentException is thrown.
	 */
	public static IPersistenceApi getSystem(URL configURL) {
		return new PersistenceClient(configURL);
	}

	/**
	 * Uses Hibernate's default configuration lookup.
	 */
	public static IPersistenceApi getSystem() {
		return new PersistenceClient();
	}

}
