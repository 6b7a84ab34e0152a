/*
 * REST contract, served as JSON, for device operations addressed by operationId. It lists all
 * operations, gives each one's allowed values or numeric range, and reads or writes the current
 * value; failures surface as GenericOperationException.
 */
package pl.welrelix.kiwi.eye.operation.model;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.eye.exception.components.GenericOperationException;

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface IOperationModelApi {

	@GET
	@Path("/operations")
	public Operations getOperations() throws GenericOperationException;

	@GET
	@Path("/values/{operationId}")
	public OperationParameters getOperationValues(@PathParam("operationId") String operationId) throws GenericOperationException;

	@GET
	@Path("/range/{operationId}")
	public ParameterRange getOperationRange(@PathParam("operationId") String operationId) throws GenericOperationException;

	@GET
	@Path("/value/{operationId}/")
	public String getOperationValue(@PathParam("operationId") String operationId) throws GenericOperationException;

	/**
	 * The new value is a path segment, so characters such as / must be percent-encoded or the
	 * request will not match this template.
	 */
	@POST
	@Path("/value/{operationId}/{value}")
	public String setOperationValue(@PathParam("operationId") String operationId, @PathParam("value") String value) throws GenericOperationException;

}
