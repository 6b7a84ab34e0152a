/*
 * Adds phenology keys to the inherited result quality mappings: one for a scene id and one for
 * each of the four phase types declared in IPhenologicalPhasesDao.
 */
package pl.welrelix.kiwi.sos.api.phenology.dao;

import pl.welrelix.kiwi.sos.api.extension.IResultQualityMappings;

public interface IPhenologyResultQualityMappings extends IResultQualityMappings
{

  public static final String SCENE_ID = "phenology_sceneID";
  
  public static final String VEGETATIVE_PHASE = "phenology_vegetativePhase";  
  public static final String REPRODUCTIVE_PHASE = "phenology_reproductivePhase";  
  public static final String FRUIT_PHASE = "phenology_fruitPhase"; 
  public static final String CROP_PHASE = "phenology_cropPhase";  
}
