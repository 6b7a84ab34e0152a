/*
 * Declares how Event, State and Control records are stored and read back. Each add comes in two
 * forms: one takes a built entity and one takes its fields. Reads return either all records of one
 * module or a single record for a module, component and parameter.
 */
package pl.welrelix.kiwi.persistence.api;

import java.util.Date;
import java.util.List;

import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.model.State;

public interface IPersistenceFacade {

	public void addEvent(Event event);

	/**
	 * Here parameter comes before date, while addState and addControl take date before parameter,
	 * so positional callers must follow each signature.
	 */
	public void addEvent(String moduleName, String componentName, String parameter, Date date, String description, Severity severity);

	public void addState(State state);

	public void addState(String moduleName, String componentName, Date date, String parameter, String value, String uom);

	public void addControl(Control control);

	public void addControl(String moduleName, String componentName, Date date, String parameter, String value);

	public List<Event> getEvents(String moduleName);
	
	public Event getEventLatest(String moduleName, String componentName, String parameterId);

	public List<State> getStates(String moduleName);

	public State getStateLatest(String moduleName, String componentName, String parameterId);

	public List<Control> getControls(String moduleName);

	public Control getControlLatest(String moduleName, String componentName, String parameterId);

}
