/*
 * Declares the web endpoint through which a sensor reading is pushed as a GET request, with every
 * argument carried in the URL path and the reply produced as JSON.
 */
package pl.welrelix.kiwi.sensors.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.sensors.model.SensorDataWrapper;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface ISensorPublisher {

	/**
	 * JAX-RS turns the sensorData path segment into a SensorDataWrapper through that class's
	 * static valueOf(String), so the segment must hold the wrapper's JSON text.
	 */
	@GET
	@Path("/publish/{sensorId}/{sensorType}/{date}/{sensorData}")
	String publish(@PathParam("sensorId") String sensorId,
			@PathParam("sensorType") String sensorType,
			@PathParam("date") long date,
			@PathParam("sensorData") SensorDataWrapper sensorData)
			throws GenericSensorException;

}
