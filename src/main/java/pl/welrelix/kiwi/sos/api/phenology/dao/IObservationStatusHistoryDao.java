/*
 * Declares the JAX-RS calls for observation status history: fetch one entry by its int id, list
 * the entries for an observation given its string id, and insert an entry sent as JSON, getting
 * back an int. Each failure surfaces as a SosRemoteException.
 */
package pl.welrelix.kiwi.sos.api.phenology.dao;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatusHistoryEntry;

public interface IObservationStatusHistoryDao
{

  //Observation status history
  
  @GET
  @Path("history/get/{id}")
  ObservationStatusHistoryEntry getHistoryById(@PathParam("id") int id) throws SosRemoteException;
  
  /**
   * The observation id is a string path segment, unlike the int id of a history entry.
   */
  @GET
  @Path("history/getForObservation/{observationId}")
  List<ObservationStatusHistoryEntry> getHistoryForObservation(@PathParam("observationId") String observationId) throws SosRemoteException;
  
  /**
   * The entry travels as a JSON request body; the int returned comes from the server.
   */
  @POST
  @Path("history/insert")
  @Consumes(MediaType.APPLICATION_JSON)
  int insertHistoryEntry(ObservationStatusHistoryEntry historyEntry) throws SosRemoteException;

}
