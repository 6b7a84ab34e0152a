/*
 * Declares the JSON POST endpoints that record events, state changes and control operations. Each
 * sends one model object as the request body. The paths are relative to the address the service is
 * registered under.
 */
package pl.welrelix.kiwi.logging.persistent.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.logging.persistent.exception.PersistentLoggingException;
import pl.welrelix.kiwi.logging.persistent.model.Control;
import pl.welrelix.kiwi.logging.persistent.model.Event;
import pl.welrelix.kiwi.logging.persistent.model.State;

@Produces(MediaType.APPLICATION_JSON)
public interface IRemotePersistentLoggingOperations {

    /**
     * The same exception type also backs the field-based overloads in IPersistentLogging.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("event/add")
    void addEvent(final Event event) throws PersistentLoggingException;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("state/add")
    void addState(final State state) throws PersistentLoggingException;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("control/add")
    void addControl(final Control control) throws PersistentLoggingException;
}
