package pl.welrelix.kiwi.persistence.config;

import java.net.URL;

import pl.welrelix.kiwi.exception.GenericKiwiException;

/**
 * Interface providing information about module's configuration.
 */
public interface IPersistenceInfo {
	/**
	 * Names of the configuration properties of the persistence module
	 */
	String PERSISTENCE_ENABLED = "persistence.enabled";
	/**
	 * Property key whose value getPersistencePath returns as a URL.
	 */
	String PERSISTENCE_PATH = "persistence.path";
	/**
	 * Property key for the identifier sent to persistence/init.
	 */
	String PERSISTENCE_IDENTIFIER = "persistence.identifier";

	/**
	 * Is persistence module enabled
	 */
	boolean isPersistenceModuleEnabled();

	/**
	 * Returns location of the persistence service
	 */
	URL getPersistencePath() throws GenericKiwiException;

	/**
	 * Returns name of the service module.
	 */
	String getModuleName();

	/**
	 * Identifier passed to initializePersistence to pick the deployment's configuration on the
	 * service.
	 */
	String getPersistenceIdentifier();
}
