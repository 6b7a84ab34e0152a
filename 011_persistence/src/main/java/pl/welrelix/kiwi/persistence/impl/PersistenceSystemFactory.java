package pl.welrelix.kiwi.persistence.impl;

import java.net.URL;

import pl.welrelix.kiwi.persistence.api.IPersistenceFacade;

/**
 * Each call returns a new facade; the argument chooses between the custom and the default session
 * factory.
 */
public class PersistenceSystemFactory {

	public static IPersistenceFacade getSystem(URL configURL) {
		return new PersistenceFacade(configURL);
	}

	public static IPersistenceFacade getSystem() {
		return new PersistenceFacade();
	}

}
