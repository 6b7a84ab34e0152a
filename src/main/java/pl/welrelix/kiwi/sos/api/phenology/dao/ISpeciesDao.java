/*
 * Declares JAX-RS calls for species records: list all, fetch one by int id, insert and update from
 * a JSON body, and remove by id. Insert returns an int while update and remove return a boolean,
 * matching the scene and scene preset interfaces.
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
import pl.welrelix.kiwi.sos.model.phenology.Species;

@Produces(MediaType.APPLICATION_JSON)
public interface ISpeciesDao
{
  // Species

  
  @GET
  @Path("species/get")
  List<Species> getSpecies() throws SosRemoteException;
  
  /**
   * Shares the species/get prefix with getSpecies, so only the trailing id segment tells the two
   * apart.
   */
  @GET
  @Path("species/get/{id}")
  Species getSpeciesById(@PathParam("id") int id) throws SosRemoteException;
  

  @POST
  @Path("species/insert")
  @Consumes(MediaType.APPLICATION_JSON)
  int insertSpecies(Species species) throws SosRemoteException;
  
  @POST
  @Path("species/update")
  @Consumes(MediaType.APPLICATION_JSON)
  boolean updateSpecies(Species species) throws SosRemoteException;

  
  
  /**
   * As in the other remove calls, the int id is sent in the request body.
   */
  @POST
  @Path("species/remove")
  boolean removeSpecies(int id) throws SosRemoteException;

}
