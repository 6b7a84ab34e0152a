package pl.welrelix.kiwi.sos.api.extension;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.api.extension.dao.IObservationDAO;
import pl.welrelix.kiwi.sos.api.extension.dao.IPhenomenonDAO;
import pl.welrelix.kiwi.sos.api.extension.dao.IResultQualityDAO;
import pl.welrelix.kiwi.sos.exception.SosRemoteException;

/**
 * This interface is responsible for SOS system's extensions. Information about
 * observed phenomena are defined here. The phenomenon might be interpreted as
 * observed property of a feature of interest. Thanks to these information it is
 * possible to distinguish between observation themselves.
 * 
 */
@Produces({ MediaType.APPLICATION_JSON })
public interface ISosExtension extends IPhenomenonDAO, IObservationDAO, IResultQualityDAO {
	// Reports whether the extension's database is reachable, separate from service liveness.
	@Path("isDBAvailable")
	@GET
	public boolean isDBAvailable();
	
	/*
	 * Throws a test exception.
	 */
	@Path("exceptionTest")
	@GET
	public void throwTestException()
			throws SosRemoteException;
}
