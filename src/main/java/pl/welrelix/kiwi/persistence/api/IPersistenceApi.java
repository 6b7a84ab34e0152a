/*
 * Local persistence API. It adds field-by-field add methods alongside the inherited whole-object
 * ones, which take Event, State or Control. It also adds read methods that return either every
 * record of a deployment or the latest record for one source and type or name.
 */
package pl.welrelix.kiwi.persistence.api;

import java.util.Date;
import java.util.List;

import pl.welrelix.kiwi.persistence.exception.PersistenceException;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.model.State;

public interface IPersistenceApi extends IPersistenceRemoteOperationsApi {

	/**
	 * Takes the event's fields as separate arguments, unlike the inherited addEvent(Event).
	 */
	void addEvent(String deployment, String source, String type, Date timestamp,
			String message, Severity severity) throws PersistenceException;

	void addState(String deployment, String source, Date timestamp, String name,
			String value, String unit) throws PersistenceException;

	void addControl(String deployment, String source, Date timestamp,
			String name, String value) throws PersistenceException;

	// event
	List<Event> getEvents(String deployment);

	/**
	 * The record is chosen by three keys together: deployment, source and event type.
	 */
	Event getEventLatest(String deployment, String source, String type);

	// state
	List<State> getStates(String deployment);

	State getStateLatest(String deployment, String source, String name);

	// control
	List<Control> getControls(String deployment);

	Control getControlLatest(String deployment, String source, String name);
}
