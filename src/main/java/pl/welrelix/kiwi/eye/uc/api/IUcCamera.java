package pl.welrelix.kiwi.eye.uc.api;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.eye.exception.KiwiEyeException;
import pl.welrelix.kiwi.eye.exception.components.UcCameraException;
import pl.welrelix.kiwi.eye.operation.model.IOperationModelApi;

/**
 * Camera Unit controller - interface.
 *
 */
@Path("/")
@Produces({ "application/json" })
@WebService
public interface IUcCamera extends IUcPowerState, IOperationModelApi {

	/**
	 * Get uC ID
	 * @return identifier
	 * @throws UcCameraException 
	 */
	@GET
	@Path("/uc/id")
	String getUcId() throws UcCameraException;
	
	/**
	 * Get zoom position
	 * @throws KiwiEyeException
	 */
	@GET
	@Path("/zoom")
	public int getZoomPosition() throws KiwiEyeException;

	/**
	 * Set zoom position and read it back
	 * @param _pos requested zoom position
	 * @return zoom position
	 * @throws KiwiEyeException 
	 */
	@GET
	@Path("/zoom/{zoomPosition}")
	public int setZoomPosition(@PathParam("zoomPosition") int _pos) throws KiwiEyeException;
	
	/**
	 * Get focus position
	 * @throws KiwiEyeException
	 */
	@GET
	@Path("/focus")
	public int getFocusPosition() throws KiwiEyeException;

	/**
	 * Set focus position and read it back
	 * @param _pos requested focus position
	 * @return focus position
	 * @throws KiwiEyeException 
	 */
	@GET
	@Path("/focus/{focusPosition}")
	public int setFocusPosition(@PathParam("focusPosition") int _pos) throws KiwiEyeException;

}
