/*
 * Groups phenological phases under four types and exposes JAX-RS calls to list the phases of one
 * type and to insert, update or remove a phase. The insert and update bodies are sent as JSON, and
 * the boolean results come from the server.
 */
package pl.welrelix.kiwi.sos.api.phenology.dao;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.phenology.PhenologicalPhase;

@Produces(MediaType.APPLICATION_JSON)
public interface IPhenologicalPhasesDao
{  
  // Phenological Phases
  
  enum PhenologicalPhaseType {

    FRUIT,
    REPRODUCTIVE,
    VEGETATIVE,
    CROP
}
  
  
  /**
   * The enum travels as a path segment by its constant name, so VEGETATIVE yields
   * phase/get/VEGETATIVE.
   */
  @GET
  @Path("phase/get/{type}")
  List<PhenologicalPhase> getDefinedPhases(@PathParam("type") PhenologicalPhaseType type) throws SosRemoteException;

  @POST
  @Path("phase/insert")
  @Consumes(MediaType.APPLICATION_JSON)
  boolean insertPhase(PhenologicalPhase phase) throws SosRemoteException;
  
  @POST
  @Path("phase/update")
  @Consumes(MediaType.APPLICATION_JSON)
  boolean updatePhase(PhenologicalPhase phase) throws SosRemoteException;
  
  /**
   * The id goes in the request body as a plain string, since it has no PathParam and no Consumes
   * type is declared here.
   */
  @POST
  @Path("phase/remove")
  boolean removePhase(String id) throws SosRemoteException;
}
