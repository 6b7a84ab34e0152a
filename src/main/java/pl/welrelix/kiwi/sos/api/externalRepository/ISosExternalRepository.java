package pl.welrelix.kiwi.sos.api.externalRepository;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.sos.model.externalRepository.RepositoryObject;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;

/**
 * Client-side JAX-RS contract for the external repository; every method answers with JSON under
 * the "repository" path.
 */
@Path( "repository" )
@Produces( MediaType.APPLICATION_JSON )
public interface ISosExternalRepository
{
  /**
   * Removes one observation by the identifier carried in the URL path.
   */
  @GET
  @Path( "observation/delete/{observationId}" )
  public boolean deleteObservationById( @PathParam( "observationId" )
  String observationId )
      throws KiwiRemoteException;

  /**
   * Deletes multiple observations based on the identifiers passed in the model.
   * Returns an object that encapsulates the identifiers that failed to be deleted. 
   * Thus those that were not deleted will be present in the model.
   */
  @POST
  @Path( "observation/delete" )
  public Identifiers deleteObservations( Identifiers observationsIds )
      throws KiwiRemoteException;

  /**
   * Stores the given object in the repository and returns the String the server sends back.
   */
  @POST
  @Path( "observation/store" )
  public String storeObservationData( RepositoryObject object )
      throws KiwiRemoteException;

  /**
   * Binds an observation as described by the request body.
   */
  @POST
  @Path( "observation/bind" )
  public boolean bindObservation( BindObservationRequest bindObservation )
      throws KiwiRemoteException;

}
