/*
 * Declares the JSON web-service contract through which a sensor sends one measurement frame and
 * asks for its sleep time.
 */
package pl.welrelix.kiwi.sensors.facade.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;

/**
 * Interface for access to the Sensor Facade WS
 */
@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface ISensorAccess {

    /**
     * All three values are single URL path segments, so a frame containing "/" will not match this
     * template.
     */
    @GET
    @Path("/measure/{sensorId}/{sensorType}/{sensorData}")
    public String sendMeasure(
	    @PathParam("sensorId") String sensorId,
	    @PathParam("sensorType") String sensorType,
	    @PathParam("sensorData") String sensorData)
	    throws KiwiRemoteException;

    @GET
    @Path("/sleepTime/{sensorId}/{sensorType}")
    public String getSleepTime(
	    @PathParam("sensorId") String sensorId,
	    @PathParam("sensorType") String sensorType);
}
