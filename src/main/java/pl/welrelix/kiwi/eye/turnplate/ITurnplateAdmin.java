package pl.welrelix.kiwi.eye.turnplate;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.eye.exception.components.TurnplateException;
import pl.welrelix.kiwi.eye.turnplate.model.Status;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface ITurnplateAdmin extends ITurnplate, ITurnplateWindSecurity {

	@GET
	@Path("/calibrate/{x}/{y}")
	public Status calibrate(@PathParam("x") double x, @PathParam("y") double y) throws TurnplateException;

	/**
	 * Sets minimal horizontal camera value.<br>
	 * 
	 * @param x
	 *            minimal value
	 * @return the result of operation
	 * @throws TurnplateException
	 */
	@GET
	@Path("/scene/x/min/{x}")
	public Status setMinSceneX(@PathParam("x") double x) throws TurnplateException;

	/**
	 * Sets maximum horizontal camera value.<br>
	 * 
	 * @param x
	 *            maximum value
	 * @return the result of operation
	 * @throws TurnplateException
	 */
	@GET
	@Path("/scene/x/max/{x}")
	public Status setMaxSceneHorizontal(@PathParam("x") double x) throws TurnplateException;

	/**
	 * Sets minimal vertical camera value.<br>
	 * 
	 * @param y
	 *            minimal value
	 * @return the result of operation
	 * @throws TurnplateException
	 */
	@GET
	@Path("/scene/y/min/{y}")
	public Status setMinSceneVertical(@PathParam("y") double y) throws TurnplateException;

	/**
	 * Sets maximum vertical camera value.<br>
	 * 
	 * @param y
	 *            maximum value
	 * @return the result of operation
	 * @throws TurnplateException
	 */
	@GET
	@Path("/scene/y/max/{y}")
	public Status setMaxSceneVertical(@PathParam("y") double y) throws TurnplateException;

	/**
	 * Sets horizontal and vertical camera value.<br>
	 * 
	 * @param xMin
	 *            minimal horizontal value
	 * @param yMin
	 *            minimal vertical value
	 * @param xMax
	 *            maximum horizontal value
	 * @param yMax
	 *            maximum vertical value
	 * @return the result of operation
	 * @throws TurnplateException
	 */
	@GET
	@Path("/scene/bounds/{xMin}/{yMin}/{xMax}/{yMax}")
	public Status setSceneCoordinates(@PathParam("xMin") double xMin, @PathParam("yMin") double yMin, @PathParam("xMax") double xMax,
			@PathParam("yMax") double yMax) throws TurnplateException;

	/**
	 * Set move time.
	 * 
	 * @param time
	 *            one move time
	 * @throws TurnplateException
	 */
	@GET
	@Path("/move/time/{time}")
	public void setMoveTime(@PathParam("time") int time) throws TurnplateException;
}
