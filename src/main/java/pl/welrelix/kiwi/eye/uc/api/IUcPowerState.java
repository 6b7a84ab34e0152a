package pl.welrelix.kiwi.eye.uc.api;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import pl.welrelix.kiwi.enums.State;
import pl.welrelix.kiwi.eye.exception.components.UcCameraException;

/**
 * Camera Unit controller - read-only power state interface.
 *
 */
public interface IUcPowerState {
	
	/**
	 * Get camera power state 
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/camera")
	public State getPowerCameraState() throws UcCameraException;

	/**
	 * Get GPS power state 
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/gps")
	public State getPowerGpsState() throws UcCameraException;

	/**
	 * Get AF power state 
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/af")
	public State getPowerAFState() throws UcCameraException;
	
	/**
	 * Get zoom power state 
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/zoom")
	public State getPowerZoom() throws UcCameraException;
	
	
	/**
	 * Get housing heater power state 
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/heater")
	public State getPowerHeaterState() throws UcCameraException;
	
	/**
	 * Get housing fan power state 
	 * @return {@link State}
	 * @throws UcCameraException
	 */
	@GET
	@Path("/power/fan")
	public State getPowerFanState() throws UcCameraException;
}
