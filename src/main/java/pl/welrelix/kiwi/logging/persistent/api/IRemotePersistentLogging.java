/*
 * Joins the setup and operations contracts into the single JSON interface the client factory
 * registers.
 */
package pl.welrelix.kiwi.logging.persistent.api;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Produces(MediaType.APPLICATION_JSON)
public interface IRemotePersistentLogging extends IRemotePersistentLoggingSetup, IRemotePersistentLoggingOperations {

}
