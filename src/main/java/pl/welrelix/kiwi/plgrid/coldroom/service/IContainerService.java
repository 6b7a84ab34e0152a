/*
 * Declares the REST and SOAP contract for creating, reading and updating containers, which can sit
 * under a parent and hold content. A container can be added either from path segments or as a JSON
 * body. It can then be fetched as a list of roots, by UUID, by name, or as part of a full list.
 */
package pl.welrelix.kiwi.plgrid.coldroom.service;

import java.util.List;
import java.util.UUID;

import javax.jws.WebService;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.plgrid.coldroom.model.Container;
import pl.welrelix.kiwi.plgrid.coldroom.model.Content;

@WebService
@Produces({ "application/json" })
public interface IContainerService {

	// Each path segment carries one field, so the parent and content segments must convert from
	// text to their model types, and logical becomes a boolean.
	@POST
	@Consumes({ "application/json" })
	@Path("container/add/{name}/{containerInfo}/{parent}/{logical}/{content}")
	public Container insertContainer(@PathParam("name") String containerName, @PathParam("containerInfo") String containerInfo, @PathParam("parent") Container parent,
			@PathParam("logical") boolean logicalContainer, @PathParam("content") Content content)
			throws KiwiRemoteException;

	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("container/add")
	public Container insertContainer(Container container) throws KiwiRemoteException;

	@GET
	@Path("container/get")
	public List<Container> getRootContainers() throws KiwiRemoteException;

	// Uses POST rather than GET, so clients must send a POST to read one container by id; the uuid
	// segment is parsed from text into a UUID.
	@POST
	@Consumes({ "application/json" })
	@Path("container/get/{uuid}")
	public Container getContainer(@PathParam("uuid") UUID containerId) throws KiwiRemoteException;
	
	@GET
	@Consumes({ "application/json" })
	@Path("container/getContainer/{name}")
	public Container getContainerByName(@PathParam("name") String name) throws KiwiRemoteException;

	@GET
	@Path("container/getContainers")
	public List<Container> getContainers() throws KiwiRemoteException;

	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@Path("container/update")
	public Container updateContainer(Container container) throws KiwiRemoteException;

}
