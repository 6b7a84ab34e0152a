/*
 * Declares endpoints that add measurement types from path segments or a JSON body, list them all,
 * and delete one by numeric id.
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
import pl.welrelix.kiwi.sensors.facade.model.MeasurementType;

@WebService
@Produces({ "application/json" })
public interface IMeasurementTypeService {

	// Here typeId is a string code chosen by the caller, while deletion takes a numeric Long id.
	@POST
	@Consumes({ "application/json" })
	@Path("measurementtype/add/{typeId}/{description}/{unit}")
	public MeasurementType insertMeasurementType(@PathParam("typeId") String typeId, @PathParam("description") String description,
			@PathParam("unit") String unit)
			throws KiwiRemoteException;

	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("measurementtype/add")
	public MeasurementType insertMeasurementType(MeasurementType measurementType)
			throws KiwiRemoteException;

	@GET
	@Path("measurementtype/getAll")
	public List<MeasurementType> getMeasurementTypes() throws KiwiRemoteException;

	// Deletion is exposed under GET and reports its result as a boolean.
	@GET
	@Consumes({ "application/json" })
	@Path("measurementtype/delete/{id}")
	public boolean deleteMeasurementTypeById(@PathParam("id") Long id) throws KiwiRemoteException;

}
