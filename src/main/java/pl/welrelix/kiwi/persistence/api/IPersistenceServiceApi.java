/*
 * JAX-RS contract, producing JSON, for preparing a remote persistence service for one identifier.
 */
package pl.welrelix.kiwi.persistence.api;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.persistence.exception.PersistenceException;

@Produces(MediaType.APPLICATION_JSON)
public interface IPersistenceServiceApi {

	/**
	 * POSTed to persistence/init; the client factory treats a false result as no configuration for
	 * the identifier.
	 */
	@POST
	@Path("persistence/init")
	boolean initializePersistence(String persistenceIdentifier)
			throws PersistenceException;
}
