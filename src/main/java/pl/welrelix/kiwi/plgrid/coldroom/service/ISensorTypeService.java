/*
 * Declares sensor-type endpoints that insert from a JSON body, list all types, fetch one by
 * numeric id and delete one by id.
 */
package pl.welrelix.kiwi.plgrid.coldroom.service;

import java.util.List;

import javax.jws.WebService;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.sensors.facade.model.SensorType;

@WebService
@Produces({ "application/json" })
public interface ISensorTypeService {

	// Unlike the other insert routes, this one has no path-segment variant, so the whole
	// SensorType comes in the body.
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("sensortype/insert")
	public SensorType insertSensorType(SensorType sensorType) throws KiwiRemoteException;

	@GET
	@Path("sensortype/getAll")
	public List<SensorType> getSensorTypes() throws KiwiRemoteException;

	@GET
	@Consumes({ "application/json" })
	@Path("sensortype/getById/{id}")
	public SensorType getSensorTypeById(@PathParam("id") Long id) throws KiwiRemoteException;
	
	// Deletion runs under GET and returns a boolean outcome.
	@GET
	@Consumes({ "application/json" })
	@Path("sensortype/delete/{id}")
	public boolean deleteSensorTypeById(@PathParam("id") Long id) throws KiwiRemoteException;

}
