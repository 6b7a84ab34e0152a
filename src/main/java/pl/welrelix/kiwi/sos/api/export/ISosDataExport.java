/*
 * Remote contract for exporting the observations matched by a massive-observation request as CSV
 * text.
 */
package pl.welrelix.kiwi.sos.api.export;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.sos.model.wrappers.GetMassiveObservationCollectionRequest;

@Produces({ MediaType.APPLICATION_JSON })
public interface ISosDataExport {

	// This overrides the interface-level JSON output: the request body is JSON, but the response
	// is text/csv, returned as one String.
	@Path("export")
	@POST
	@Produces("text/csv")
	@Consumes({ MediaType.APPLICATION_JSON })
	public abstract String exportObservations(GetMassiveObservationCollectionRequest observations) throws KiwiRemoteException;

}
