/*
 * Two POST queries over phenological observations that share one request type: one returns tag
 * counts and the other the matching observations. Each sends the PhenologicalQueriesMetaRequest as
 * a JSON body and reads a JSON list back.
 */
package pl.welrelix.kiwi.sos.api.phenology.dao;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.extension.TagCount;
import pl.welrelix.kiwi.sos.model.phenology.PhenologicalObservation;
import pl.welrelix.kiwi.sos.model.phenology.wrappers.PhenologicalQueriesMetaRequest;

@Produces(MediaType.APPLICATION_JSON)
public interface IPhenologicalQueryDao
{
  /**
   * Counts come back as a list of TagCount values rather than as a map.
   */
  @POST
  @Path("tag/count/phenology")
  @Consumes(MediaType.APPLICATION_JSON)
  List<TagCount> availableTagsCount( PhenologicalQueriesMetaRequest request )
      throws SosRemoteException;

  @POST
  @Path("observation/get/phenology")
  @Consumes(MediaType.APPLICATION_JSON)
  List<PhenologicalObservation>getObservations(PhenologicalQueriesMetaRequest request) throws SosRemoteException;
}
