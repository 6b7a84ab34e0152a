/*
 * Error update endpoint, exposed both as a JAX-RS GET resource and as a JAX-WS web service.
 */
package pl.welrelix.kiwi.uc.client.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.uc.exception.UcGenericException;

/**
 * Error updates.
 * 
 */
@Path("/")
@Produces({ "application/json" })
@WebService
public interface IUcErrorUpdate {

    // The error data arrives as the last path segment, bound to the ISerialDataInfo parameter, and
    // nothing is returned.
    @GET
    @Path("/update/error/{resultData}")
    void ucErrorUpdate(@PathParam("resultData") ISerialDataInfo resultData)
	    throws UcGenericException;

}
