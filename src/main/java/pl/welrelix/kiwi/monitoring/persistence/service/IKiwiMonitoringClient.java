/*
 * Declares the REST contract of a remote monitoring service, which MonitoringClientFactory turns
 * into a client proxy. Every operation is a GET under the root path that returns JSON. Operations
 * that take a device take its id from the last URL segment.
 */
package pl.welrelix.kiwi.monitoring.persistence.service;

import java.util.List;

import javax.jws.WebService;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.hateoas.Resource;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.monitoring.persistence.model.ConfiguredDeviceRule;
import pl.welrelix.kiwi.plgrid.coldroom.model.DeviceFull;

@WebService
@Produces({"application/json"})
@Path("/")
public interface IKiwiMonitoringClient {

	@GET
	@Consumes("application/json")
	@Path("getLatestResult/{deviceId}")
	public List<MonitoringResult> getLatestMonitoringResults(@PathParam("deviceId") String deviceId);

	// Each rule comes back wrapped in a Spring HATEOAS Resource, so the JSON can carry links
	// alongside the rule's own fields.
	@GET
	@Consumes("application/json")
	@Path("getRegisteredRules/{deviceId}")
	public List<Resource<ConfiguredDeviceRule>> getConfiguredDeviceRulesForDeviceId(@PathParam("deviceId") String deviceId);



	// KiwiRemoteException is declared on the device lookups only, so only these two methods can
	// surface it as a checked exception.
	@GET
	@Consumes("application/json")
	@Path("getDevice/{deviceId}")
	public DeviceFull getDevice(@PathParam("deviceId") String deviceId) throws KiwiRemoteException ;

	@GET
	@Consumes("application/json")
	@Path("getDevices")
	public List<DeviceFull> getDevices() throws KiwiRemoteException;


	@GET
	@Consumes("application/json")
	@Path("test")
	public String getTest();

}
