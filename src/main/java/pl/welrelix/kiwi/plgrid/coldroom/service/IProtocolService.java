/*
 * Declares endpoints under the protocol/ prefix that add and list MeasurementType values and
 * delete a protocol part. IColdroomService does not extend this interface, so these routes are not
 * part of the combined contract.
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
public interface IProtocolService {

	@POST
	@Consumes({ "application/json" })
	@Path("protocol/add/{typeId}/{description}/{unit}")
	public MeasurementType insertMeasurementType(@PathParam("typeId") String typeId, @PathParam("description") String description,
			@PathParam("unit") String unit)
			throws KiwiRemoteException;

	@GET
	@Path("protocol/getAll")
	public List<MeasurementType> getMeasurementTypes() throws KiwiRemoteException;

	
	// A part is selected by its numeric id together with protocolKey, and the boolean result
	// reports the outcome of the deletion.
	@POST
	@Consumes({ "application/json" })
	@Path("protocol/part/delete/{id}/{protocolKey}")
	public boolean deleteProtocolPart(@PathParam("id") Long id, @PathParam("protocolKey") String protocolKey) throws KiwiRemoteException;

}
