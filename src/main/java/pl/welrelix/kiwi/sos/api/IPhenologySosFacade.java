/*
 * Joins the core SOS, extension and phenology endpoints into one JSON-producing interface, so a
 * single client proxy serves all of them.
 */
package pl.welrelix.kiwi.sos.api;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.api.extension.ISosExtension;
import pl.welrelix.kiwi.sos.api.phenology.IPhenologySosExtension;

@Produces({ MediaType.APPLICATION_JSON })
public interface IPhenologySosFacade extends ISosFacade, ISosExtension,
		IPhenologySosExtension {
	// A GET on the isAlive path answers with a plain boolean.
	@Path("isAlive")
	@GET
	public boolean isAlive();
}
