/*
 * Declares admin operations that switch a property, a sound, security or light alarm, the service
 * mode or an alarm line to a given State. Each one is an HTTP GET under the root path that takes
 * its target and the new State from path segments and returns no body. The same interface is also
 * marked as a SOAP web service.
 */
package pl.welrelix.kiwi.uc.security.admin.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.enums.State;
import pl.welrelix.kiwi.uc.exception.UcGenericException;

@Path("/")
@Produces(value = MediaType.APPLICATION_JSON)
@WebService
public interface IUcSecurityAdminApi {
	/**
	 * The property is addressed by a free string id, while the other operations take int path
	 * segments, so a non-numeric id there is rejected by JAX-RS before any method runs.
	 */
	@GET
	@Path("/setValue/{propertyId}/{state}")
	void setValue(@PathParam("propertyId") String propertyId, @PathParam("state") State state) throws UcGenericException;

	@GET
	@Path("/soundAlarm/{id}/{state}")
	void setSoundAlarm(@PathParam("id") int id, @PathParam("state") State state) throws UcGenericException;

	@GET
	@Path("/securityAlarm/{lineId}/{state}")
	void setSecurityAlarm(@PathParam("lineId") int lineId, @PathParam("state") State state) throws UcGenericException;

	@GET
	@Path("/lightAlarm/{lineId}/{state}")
	void setLightAlarm(@PathParam("lineId") int lineId, @PathParam("state") State state) throws UcGenericException;

	@GET
	@Path("/serviceMode/{state}")
	void setServiceMode(@PathParam("state") State state) throws UcGenericException;

	@GET
	@Path("/alarmLine/{number}/{state}")
	void setAlarmLine(@PathParam("number") int number, @PathParam("state") State state) throws UcGenericException;
}
