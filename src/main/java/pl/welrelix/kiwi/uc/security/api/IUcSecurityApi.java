/*
 * Declares read-only queries for alarm line state, service mode status and a ping, as JSON GET
 * resources. Alarm line state has three overloads: one returns a String, one takes a callback
 * location in the path, and a plain Java one takes an IUcUpdate callback.
 */
package pl.welrelix.kiwi.uc.security.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.uc.client.api.IUcUpdate;
import pl.welrelix.kiwi.uc.exception.UcGenericException;

@Path("/")
@Produces(value = MediaType.APPLICATION_JSON)
@WebService
public interface IUcSecurityApi {
	/**
	 * callbackLocation binds to a single path segment, so a value containing slashes does not
	 * match this template.
	 */
	@GET
	@Path("/alarmLineState/{lineId}/{callbackLocation}")
	void getAlarmLineState(@PathParam("lineId") int lineId,
			@PathParam("callbackLocation") String callbackLocation) throws UcGenericException;

	@GET
	@Path("/alarmLineState/{lineId}")
	String getAlarmLineState(@PathParam("lineId") int lineIdParam) throws UcGenericException;
	
	@GET
	@Path("/ping")
	String ping() throws UcGenericException;
	
	@GET
	@Path("/serviceMode")
	String getServiceModeStatus() throws UcGenericException;
	
	// callback variant, not exposed as a REST resource
	void getAlarmLineState(int alarmLineId, IUcUpdate callback) throws UcGenericException;
}
