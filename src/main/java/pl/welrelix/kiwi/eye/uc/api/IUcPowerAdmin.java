package pl.welrelix.kiwi.eye.uc.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.enums.State;
import pl.welrelix.kiwi.eye.exception.components.UcCameraException;

/**
 * Camera Unit controller - power control interface.
 *
 */
@Path("/")
@Produces({ "application/json" })
@WebService
public interface IUcPowerAdmin extends IUcPowerState {
	
	/**
	 * Power on/off camera 
	 * @param _state {@link State} 
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/camera/{state}")
	public State powerCamera(@PathParam("state") State _state) throws UcCameraException;

	/**
	 * Emulate camera power button push
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/button/push")
	public void pushPowerButton()throws UcCameraException;

	/**
	 * Power on/off GPS 
	 * @param _state {@link State} 
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/gps/{state}")
	public State powerGps(@PathParam("state") State _state) throws UcCameraException;

	/**
	 * Power on/off AF 
	 * @param _state {@link State}
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/af/{newState}")
	public State powerAF(@PathParam("newState") State _state) throws UcCameraException;
	
	/**
	 * Power on/off zoom 
	 * @param _state {@link State}
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/zoom/{newState}")
	public State powerZoom(@PathParam("newState") State _state) throws UcCameraException;
	
	/**
	 * Power on/off housing heater 
	 * @param _state {@link State}
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/heater/{state}")
	public State powerHeater(@PathParam("state") State _state) throws UcCameraException;
	
	/**
	 * Power on/off housing fan 
	 * @param _state {@link State}
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/fan/{state}")
	public State powerFan(@PathParam("state") State _state) throws UcCameraException;

}
