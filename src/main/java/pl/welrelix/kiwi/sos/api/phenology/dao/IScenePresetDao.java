/*
 * Declares JAX-RS calls for scene presets keyed by an int id: fetch by id, insert or update from a
 * JSON body, and remove by id. Insert returns an int while update and remove return a boolean, all
 * produced by the server.
 */
package pl.welrelix.kiwi.sos.api.phenology.dao;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.phenology.ScenePreset;

@Produces(MediaType.APPLICATION_JSON)
public interface IScenePresetDao
{

  // Scene preset

  @GET
  @Path("scenePreset/get/{id}")
  ScenePreset getScenePresetById(@PathParam("id") int id) throws SosRemoteException;

  @POST
  @Path("scenePreset/insert")
  @Consumes(MediaType.APPLICATION_JSON)
  int insertScenePreset(ScenePreset scenePreset) throws SosRemoteException;

  @POST
  @Path("scenePreset/update")
  @Consumes(MediaType.APPLICATION_JSON)
  boolean updateScenePreset(ScenePreset scenePreset) throws SosRemoteException;

  /**
   * The id is the unannotated body of the POST rather than a path segment, unlike
   * getScenePresetById.
   */
  @POST
  @Path("scenePreset/remove")
  boolean removeScenePreset(int id) throws SosRemoteException;

}
