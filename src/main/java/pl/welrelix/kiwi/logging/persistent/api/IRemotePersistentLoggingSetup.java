/*
 * Declares the setup endpoint the client factory calls once per new stub. A false result makes the
 * factory throw ResourceNotFoundException.
 */
package pl.welrelix.kiwi.logging.persistent.api;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.logging.persistent.exception.PersistentLoggingException;

@Produces(MediaType.APPLICATION_JSON)
public interface IRemotePersistentLoggingSetup {

    @POST
    @Path("persistence/init")
    boolean initializePersistence(String persistenceIdentifier) throws PersistentLoggingException;

}
