/*
 * Declares the endpoint a client calls to register a callback location for one sensor type, with
 * both values read from URL path segments of a GET request.
 */
package pl.welrelix.kiwi.sensors.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface ISensorSubscriber {

	/**
	 * A callback location with unencoded slashes will not match this template, because each
	 * parameter here fills exactly one path segment.
	 */
	@GET
	@Path("/subscribe/{sensorType}/{callbackLocation}")
	void subscribe(@PathParam("sensorType") String sensorType,
			@PathParam("callbackLocation") String callbackLocation)
			throws GenericSensorException;

}
