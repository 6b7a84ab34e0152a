/*
 * Declares the measurement endpoints: one records a single reading from path segments, and two
 * return the readings selected by a MeasurementFetchRequest body, as Measure or as MeasureFull.
 */
package pl.welrelix.kiwi.plgrid.coldroom.service;

import java.util.List;

import javax.jws.WebService;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.transaction.annotation.Transactional;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.plgrid.coldroom.measurement.MeasurementFetchRequest;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measure;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasureFull;

@WebService
@Produces({ "application/json" })
public interface IMeasurementService {
	
	// Time arrives as a long and value as a raw string, so a non-numeric time segment is rejected.
	// The @Transactional mark asks Spring to run the insert in one transaction.
	@POST
	@Transactional
	@Consumes({ "application/json" })
	@Path("measurement/insert/{deviceId}/{time}/{value}/{protocolKey}")
	public void insertMeasurement(@PathParam("deviceId") String deviceId, @PathParam("time") long time,
			@PathParam("value") String value, @PathParam("protocolKey") String protocolKey) throws KiwiRemoteException;

	// Fetching needs a JSON request body, which is why it is mapped to POST rather than GET.
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("measurement/get")
	public List<Measure> getMeasurements(MeasurementFetchRequest request) throws KiwiRemoteException;
	
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("measurement/getFull")
	public List<MeasureFull> getFullMeasurements(MeasurementFetchRequest request) throws KiwiRemoteException;

}
