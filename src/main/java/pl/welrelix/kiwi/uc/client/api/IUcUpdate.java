/*
 * General asynchronous update endpoint, exposed both as a JAX-RS GET resource and as a JAX-WS web
 * service.
 */
package pl.welrelix.kiwi.uc.client.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.uc.exception.UcGenericException;

/**
 * These are the methods defining asynchronous updates.
 * 
 */
@Path("/")
@Produces({ "application/json" })
@WebService
public interface IUcUpdate {

    // Unlike the alarm and error paths, this one has no category segment before {resultData}, and
    // the data is bound to ISerialDataInfo.
    @GET
    @Path("/update/{resultData}")
    void ucUpdate(@PathParam("resultData") ISerialDataInfo resultData)
	    throws UcGenericException;

}
