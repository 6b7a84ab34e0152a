package pl.welrelix.kiwi.persistence.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.persistence.exception.PersistenceException;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Event;
import pl.welrelix.kiwi.persistence.model.State;

/**
 * Interface defining data delivery API method signatures
 */
@Produces(MediaType.APPLICATION_JSON)
public interface IPersistenceRemoteOperationsApi {

	/**
	 * Add event to persistence service
	 * 
	 * @param event
	 *            event to deliver
	 * @throws PersistenceException
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("event/add")
	void addEvent(Event event) throws PersistenceException;

	/**
	 * Add state to persistence service
	 * 
	 * @param state
	 *            state to deliver
	 * @throws PersistenceException
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("state/add")
	void addState(State state) throws PersistenceException;

	/**
	 * Add control to persistence service
	 * 
	 * @param control
	 *            control to deliver
	 * @throws PersistenceException
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("control/add")
	void addControl(Control control) throws PersistenceException;
}
