package pl.welrelix.kiwi.sos.api;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.api.extension.ISosExtension;

/**
 * This interface merges availability of normal SOS, extension metadata and
 * results searches.
 * 
 */
@Produces({ MediaType.APPLICATION_JSON })
public interface IExtendedSosFacade extends ISosFacade, ISosExtension {
	// Liveness probe on its own "isAlive" path, separate from the inherited "isServiceAlive", so a
	// client can check this combined facade without touching the SOS backend.
	@Path("isAlive")
	@GET
	public boolean isAlive();
}
