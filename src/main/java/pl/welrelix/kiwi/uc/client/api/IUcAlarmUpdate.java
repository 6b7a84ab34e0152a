/*
 * Alarm update endpoint, exposed both as a JAX-RS GET resource and as a JAX-WS web service.
 */
package pl.welrelix.kiwi.uc.client.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.uc.exception.UcGenericException;

/**
 * Alarm updates.
 * 
 */
@Path("/")
@Produces({ "application/json" })
@WebService
public interface IUcAlarmUpdate {

    // The alarm data arrives as the last path segment, bound to the ISerialDataInfo parameter, and
    // nothing is returned.
    @GET
    @Path("/update/alarm/{resultData}")
    void ucAlarmUpdate(@PathParam("resultData") ISerialDataInfo resultData)
	    throws UcGenericException;

}
