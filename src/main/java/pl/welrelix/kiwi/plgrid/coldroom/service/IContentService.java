/*
 * Declares the endpoints for storing a named, described content item and for reading one back by
 * UUID.
 */
package pl.welrelix.kiwi.plgrid.coldroom.service;

import java.util.UUID;

import javax.jws.WebService;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.plgrid.coldroom.model.Content;

@WebService
@Produces({ "application/json" })
public interface IContentService {

	// Returns void, so this call gives the caller no id for the stored content.
	@POST
	@Consumes({ "application/json" })
	@Path("content/add/{name}/{description}")
	public void insertContent(@PathParam("name") String contentName,
			@PathParam("description") String contentDescription) throws KiwiRemoteException;

	// Reading also uses POST, and the uuid segment is parsed into a UUID.
	@POST
	@Consumes({ "application/json" })
	@Path("content/get/{uuid}")
	public Content getContent(@PathParam("uuid") UUID uuid) throws KiwiRemoteException;

}
