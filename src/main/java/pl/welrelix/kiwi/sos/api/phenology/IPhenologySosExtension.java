package pl.welrelix.kiwi.sos.api.phenology;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.sos.api.phenology.dao.IObservationStatusHistoryDao;
import pl.welrelix.kiwi.sos.api.phenology.dao.IPhenologicalPhasesDao;
import pl.welrelix.kiwi.sos.api.phenology.dao.IPhenologicalQueryDao;
import pl.welrelix.kiwi.sos.api.phenology.dao.IPhenologyResultQualityMappings;
import pl.welrelix.kiwi.sos.api.phenology.dao.ISceneDao;
import pl.welrelix.kiwi.sos.api.phenology.dao.IScenePresetDao;
import pl.welrelix.kiwi.sos.api.phenology.dao.ISpeciesDao;

/**
 * Interface of the Phenology Service
 */
@Produces(MediaType.APPLICATION_JSON)
public interface IPhenologySosExtension extends IObservationStatusHistoryDao, IPhenologicalQueryDao, ISceneDao, IScenePresetDao, 
  ISpeciesDao, IPhenologyResultQualityMappings, IPhenologicalPhasesDao{
  
}
