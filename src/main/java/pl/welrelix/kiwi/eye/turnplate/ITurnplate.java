package pl.welrelix.kiwi.eye.turnplate;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.eye.exception.components.TurnplateException;
import pl.welrelix.kiwi.eye.turnplate.model.Move;
import pl.welrelix.kiwi.eye.turnplate.model.Position;
import pl.welrelix.kiwi.eye.turnplate.model.Status;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface ITurnplate {

	@GET
	@Path("/left")
	public Status moveLeft() throws TurnplateException;

	@GET
	@Path("/right")
	public Status moveRight() throws TurnplateException;

	@GET
	@Path("/up")
	public Status moveUp() throws TurnplateException;

	@GET
	@Path("/down")
	public Status moveDown() throws TurnplateException;

	@GET
	@Path("/upLeft")
	public Status moveUpLeft() throws TurnplateException;

	@GET
	@Path("/upRight")
	public Status moveUpRight() throws TurnplateException;

	@GET
	@Path("/downLeft")
	public Status moveDownLeft() throws TurnplateException;

	@GET
	@Path("/downRight")
	public Status moveDownRight() throws TurnplateException;

	@GET
	@Path("/positionHardReset/total")
	public Status positionHardReset() throws TurnplateException;

	@GET
	@Path("/positionHardReset/horizontal")
	public Status horizontalPositionHardReset() throws TurnplateException;

	/**
	 * Moves turnplate to point defined coordinates
	 * 
	 * @param left
	 *            remote x position
	 * @param down
	 *            remote y position
	 * @return request status
	 * @throws TurnplateException
	 */
	@GET
	@Path("/xy/{left}/{down}")
	public Status moveXY(@PathParam("left") double left, @PathParam("down") double down) throws TurnplateException;

	/**
	 * Current turnplate position
	 * 
	 * @return position
	 * @throws TurnplateException
	 */
	@GET
	@Path("/position")
	public Position getPosition() throws TurnplateException;

	/**
	 * Maximal horizontal manipulator range.
	 * 
	 * @return maximum horizontal range
	 * @throws TurnplateException
	 */
	@GET
	@Path("/maxHorizontalRange")
	public double getMaxHorizontalRange() throws TurnplateException;

	/**
	 * Maximal vertical manipulator range.
	 * 
	 * @return maximum vertical range
	 * @throws TurnplateException
	 */
	@GET
	@Path("/maxVerticalRange")
	public double getMaxVerticalRange() throws TurnplateException;

	/**
	 * Get move settings. Time which is needed to perform one step.
	 * 
	 * @return move settings
	 * @throws TurnplateException
	 */
	@GET
	@Path("/getMove")
	public Move getMove() throws TurnplateException;

	/**
	 * Get Turnplate current status. Holds commands operations
	 * 
	 * @return turnplate status
	 * @throws TurnplateException
	 */
	@GET
	@Path("/status")
	public Status getStatus() throws TurnplateException;

	/**
	 * Distance between nearest horizontal camera positions., expressed in degrees
	 * 
	 * @return minimal angle
	 * @throws TurnplateException
	 */
	@GET
	@Path("/stepHorizontal")
	public double getOneStepHorizontal() throws TurnplateException;

	/**
	 * Distance between nearest vertical camera positions., expressed in degrees
	 * 
	 * @return minimal angle
	 * @throws TurnplateException
	 */
	@GET
	@Path("/stepVertical")
	public double getOneStepVertical() throws TurnplateException;

}
