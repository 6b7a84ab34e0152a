package pl.welrelix.kiwi.persistence.util;

import java.util.Date;
import java.util.List;

import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.model.State;

/**
 * Public API of persistence facade. Provides utility methods for persisting
 * information about components in a database.
 * 
 * Converts all received information from different components to one format (
 * {@link Event}, {@link State} or {@link Control}). All information is saved as
 * plain strings, except date, which is useful for sorting and time series
 * (stored as {@link java.util.Date}).
 * 
 */
public interface IPersistenceFacade {

	/**
	 * Each add method stores the given object in one transaction; the String overloads build the
	 * entity from their arguments and delegate here.
	 */
	public void addEvent(Event event);

	public void addEvent(String moduleName, String componentName, String parameter, Date date, String description,
			Severity severity);

	public void addState(State state);

	public void addState(String moduleName, String componentName, Date date, String parameter, String value, String unit);

	public void addControl(Control control);

	public void addControl(String moduleName, String componentName, Date date, String parameter, String value);

	/**
	 * List lookups take only a module name and return every entry for it; an empty list means
	 * nothing matched.
	 */
	public List<Event> getEvents(String moduleName);

	/**
	 * Latest lookups return the newest entry by date for the exact module, component and
	 * parameter, or null when none exists.
	 */
	public Event getEventLatest(String moduleName, String componentName, String parameterId);

	public List<State> getStates(String moduleName);

	public State getStateLatest(String moduleName, String componentName, String parameterId);

	public List<Control> getControls(String moduleName);

	public Control getControlLatest(String moduleName, String componentName, String parameterId);

}
