/*
 * Declares JAX-RS calls for scenes: list all, list those under the foi path for a string id, fetch
 * one by int id, and insert, update or remove a scene. Insert returns an int and update and remove
 * return a boolean, as reported by the server.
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
import pl.welrelix.kiwi.sos.model.phenology.Scene;

@Produces(MediaType.APPLICATION_JSON)
public interface ISceneDao
{
  
  @GET
  @Path("scene/get")
  List<Scene> getScenes() throws SosRemoteException;
  
  /**
   * Takes a string id while getSceneById takes an int; the two paths differ only by the extra foi
   * segment.
   */
  @GET
  @Path("scene/get/foi/{id}")
  List<Scene> getScenesByFoi(@PathParam("id") String id) throws SosRemoteException;

  @GET
  @Path("scene/get/{id}")
  Scene getSceneById(@PathParam("id") int id)  throws SosRemoteException;

  /**
   * The scene goes as a JSON body and the server returns an int.
   */
  @POST
  @Path("scene/insert")
  @Consumes(MediaType.APPLICATION_JSON)
  int insertScene(Scene scene)  throws SosRemoteException;
  
  @POST
  @Path("scene/update")
  @Consumes(MediaType.APPLICATION_JSON)
  boolean updateScene(Scene scene)  throws SosRemoteException;
  
  /**
   * The int id goes in the request body, not the path, because no PathParam is declared.
   */
  @POST
  @Path("scene/remove")
  boolean removeScene(int id)  throws SosRemoteException;
  
}
