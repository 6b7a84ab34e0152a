package pl.welrelix.kiwi.sos.api.extension.dao;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.model.Phenomenon;
import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;
import pl.welrelix.kiwi.sos.model.wrappers.PhenomenaTypesCollection;

/**
 * This interface is responsible for SOS system's extensions. Information about
 * observed phenomena are defined here. The phenomenon might be interpreted as
 * observed property of a feature of interest. Thanks to these information it is
 * possible to distinguish between observation themselves.
 * 
 */
@Produces({ MediaType.APPLICATION_JSON })
public interface IPhenomenonDAO {
	
	// Returns the IDs of all registered phenomena.
	@Path("phenomenon/registered")
	@GET
	public Identifiers getRegisteredPhenomena();

	// Returns the full description of one phenomenon by its ID.
	@Path("phenomenon/id/{phenomenonId}")
	@GET
	public Phenomenon describePhenomenon(
			@PathParam(value = "phenomenonId") String phenomenonId);

	// Bulk form of resolvePhenomenonType: a POST with many IDs, as opposed to the GET overload for
	// one ID. Both share the Java name, so REST paths tell them apart.
	@Path("phenomenon/resolveType")
	@POST
	public PhenomenaTypesCollection resolvePhenomenonType(
			Identifiers phenomenonId);

	/**
	 * Method to resolve type of a phenomenon.
	 * 
	 * @param phenomenonId
	 *            The ID of phenomenon which type you want to get.
	 * @return The type of phenomenon.
	 */
	@Path("phenomenon/resolveType/{phenomenonId}")
	@GET
	public PhenomenonType resolvePhenomenonType(
			@PathParam("phenomenonId") String phenomenonId);
}
