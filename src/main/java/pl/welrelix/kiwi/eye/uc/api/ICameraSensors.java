package pl.welrelix.kiwi.eye.uc.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.eye.exception.components.UcCameraException;

/**
 * All six readings are returned as plain strings under the root path. The unit and format come
 * from the implementation.
 */
@Path("/")
@Produces({ "application/json" })
@WebService
public interface ICameraSensors {
	
	/**
	 * Read outdoor temperature sensor
	 * @throws UcCameraException 
	 */
	@GET
	@Path("/sensor/temperature/out")	
	public String getTemperatureOut() throws UcCameraException;

	/**
	 * Read outdoor humidity sensor
	 * @throws UcCameraException 
	 */
	@GET
	@Path("/sensor/humidity/out")
	public String getHumidityOut() throws UcCameraException;
	
	/**
	 * Read outdoor dew point sensor
	 * @throws UcCameraException 
	 */
	@GET
	@Path("/sensor/dewpoint/out")
	public String getDewPointOut() throws UcCameraException;
	
	
	/**
	 * Read indoor housing temperature sensor
	 * @throws UcCameraException 
	 */
	@GET
	@Path("/sensor/temperature/in")
	public String getTemperatureIn() throws UcCameraException;
		
	/**
	 * Read indoor housing humidity sensor
	 * @throws UcCameraException 
	 */
	@GET
	@Path("/sensor/humidity/in")
	public String getHumidityIn() throws UcCameraException;
	
	/**
	 * Read indoor housing dew point sensor
	 * @throws UcCameraException 
	 */
	@GET
	@Path("/sensor/dewpoint/in")
	public String getDewPointIn() throws UcCameraException;

}
