/*
 * Declares device endpoints for registration from path segments or a JSON body, for updates, and
 * for lookups by internal UUID or by the string device id. Each lookup comes in a plain Device
 * form and a DeviceFull form. Lists of all devices come in the same two forms.
 */
package pl.welrelix.kiwi.plgrid.coldroom.service;

import java.util.List;
import java.util.UUID;

import javax.jws.WebService;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.DeviceFull;

@WebService
@Produces({ "application/json" })
public interface IDeviceService {

	// The deviceId here is a caller-supplied string, distinct from the UUID key. protocolId
	// converts from its path segment to a Long, so JAX-RS rejects a non-numeric segment before the
	// implementation runs.
	@POST
	@Consumes({ "application/json" })
	@Path("device/add/{deviceId}/{name}/{protocolId}")
	public Device insertDevice(@PathParam("deviceId") String deviceId, @PathParam("name") String name, @PathParam("protocolId") Long protocolId)
			throws KiwiRemoteException;

	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("device/add")
	public Device insertDevice(Device device) throws KiwiRemoteException;

	@GET
	@Consumes({ "application/json" })
	@Path("device/getById/{uuid}")
	public Device getDeviceById(@PathParam("uuid") UUID deviceId) throws KiwiRemoteException;

	@GET
	@Consumes({ "application/json" })
	@Path("device/getFullById/{uuid}")
	public DeviceFull getDeviceFullById(@PathParam("uuid") UUID deviceId) throws KiwiRemoteException;
	
	// Looks up a device by the string id given at registration, not by its UUID.
	@GET
	@Consumes({ "application/json" })
	@Path("device/getByDeviceId/{deviceId}")
	public Device getDeviceByDeviceId(@PathParam("deviceId") String deviceId) throws KiwiRemoteException;

	@GET
	@Consumes({ "application/json" })
	@Path("device/getFullByDeviceId/{deviceId}")
	public DeviceFull getDeviceFullByDeviceId(@PathParam("deviceId") String deviceId) throws KiwiRemoteException;
	
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("device/update")
	public Device updateDevice(Device device) throws KiwiRemoteException;

	@GET
	@Path("device/getDevices")
	public List<Device> getDevices() throws KiwiRemoteException;
	
	@GET
	@Path("device/getFullDevices")
	public List<DeviceFull> getFullDevices() throws KiwiRemoteException;

}
