/*
 * JSON web-service endpoints that lock the turnplate in its secure position and release that lock.
 * Both are GET requests returning nothing, and ITurnplateAdmin inherits them, so admin clients get
 * them too.
 */
package pl.welrelix.kiwi.eye.turnplate;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.eye.exception.components.TurnplateException;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface ITurnplateWindSecurity {


	/**
	 * Locks turnplate in a secure position.
	 * 
	 * @throws TurnplateException
	 */
	@GET
	@Path("/wind/lock")
	public void lockTurnplateInSecurePosition() throws TurnplateException;

	/**
	 * Releases lock.
	 * 
	 * @throws TurnplateException
	 */
	@GET
	@Path("/wind/release")
	public void releaseTurnplateWindLock() throws TurnplateException;
}
