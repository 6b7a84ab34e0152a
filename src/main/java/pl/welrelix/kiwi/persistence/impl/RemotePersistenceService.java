package pl.welrelix.kiwi.persistence.impl;

import pl.welrelix.kiwi.persistence.api.IPersistenceApi;
import pl.welrelix.kiwi.persistence.api.IRemotePersistenceApi;
import pl.welrelix.kiwi.persistence.exception.PersistenceException;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.State;

/**
 * Server side of IRemotePersistenceApi (the service RemotePersistenceClientFactory's clients, such
 * as PersistentRule, post to): stores what it receives through the PersistenceClient of the default
 * Hibernate configuration.
 */
public class RemotePersistenceService implements IRemotePersistenceApi {

	/**
	 * Built once per service instance, from the default configuration.
	 */
	private IPersistenceApi persistence;

	public RemotePersistenceService() {
		persistence = PersistenceSystemFactory.getClient();
	}

	/**
	 * One database serves every deployment, so each identifier has a configuration.
	 */
	@Override
	public boolean initializePersistence(String persistenceIdentifier) throws PersistenceException {
		// The identifier is ignored. Because the result is always true,
		// RemotePersistenceClientFactory caches its stub on the first call.
		return true;
	}

	@Override
	public void addEvent(Event event) throws PersistenceException {
		// PersistenceClient's PersistenceException, with DATA_PERSIST_ERROR, passes through to the
		// caller unchanged.
		persistence.addEvent(event);
	}

	@Override
	public void addState(State state) throws PersistenceException {
		persistence.addState(state);
	}

	@Override
	public void addControl(Control control) throws PersistenceException {
		persistence.addControl(control);
	}
}
