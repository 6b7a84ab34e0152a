package pl.welrelix.kiwi.plgrid.coldroom.util;

import org.springframework.beans.factory.annotation.Autowired;

import pl.welrelix.kiwi.sensors.facade.dao.repository.SensorTypeRepository;
import pl.welrelix.kiwi.sensors.facade.model.SensorType;

public class SensorTypeHelper {
	static SensorTypeRepository sensorTypeRepo;
	
  public static final SensorTypeHelper HELPER = new SensorTypeHelper();
  
  /**
   * Spring sets the repository on the bean it makes of this class; the field is shared, so
   * HELPER uses it too.
   */
  @Autowired
  void setSensorTypeRepo(SensorTypeRepository sensorTypeRepo) {
    SensorTypeHelper.sensorTypeRepo = sensorTypeRepo;
  }

  public SensorType getSensorTypeForId(Long sensorTypeId){
    return sensorTypeRepo.findOne(sensorTypeId);
  }
  
  
}
