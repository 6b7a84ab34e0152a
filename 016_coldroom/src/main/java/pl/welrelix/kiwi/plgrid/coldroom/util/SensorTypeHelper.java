package pl.welrelix.kiwi.plgrid.coldroom.util;

import org.springframework.beans.factory.annotation.Autowired;

import pl.welrelix.kiwi.sensors.facade.dao.repository.SensorTypeRepository;
import pl.welrelix.kiwi.sensors.facade.model.SensorType;

public class SensorTypeHelper {
  @Autowired
	SensorTypeRepository sensorTypeRepo;
	
  public static final SensorTypeHelper HELPER = new SensorTypeHelper();
  
  /**
   * Calls fail with a NullPointerException unless sensorTypeRepo has been injected or set on this
   * instance; the static HELPER is created with new.
   */
  public SensorType getSensorTypeForId(Long sensorTypeId){
    return sensorTypeRepo.findOne(sensorTypeId);
  }
  
  
}
