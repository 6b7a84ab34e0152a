/*
 * Settings the persistent logging module reads: an enable flag, the service URL, a module name and
 * a persistence identifier, next to three property-key constants.
 */
package pl.welrelix.kiwi.logging.persistent.config;

import java.net.URL;

import pl.welrelix.kiwi.exception.GenericKiwiException;

public interface IPersistentLoggingConfig {

    static final String PERSISTENCE_ENABLED = "persistence.enabled";

    static final String PERSISTENCE_PATH = "persistence.path";

    static final String PERSISTENCE_IDENTIFIER = "persistence.identifier";

    boolean isPersistenceModuleEnabled();

    /**
     * The factory turns this exception into PERSISTENCE_ERROR.
     */
    URL getPersistencePath() throws GenericKiwiException;

    String getModuleName();

    String getPersistenceIdentifier();
}
