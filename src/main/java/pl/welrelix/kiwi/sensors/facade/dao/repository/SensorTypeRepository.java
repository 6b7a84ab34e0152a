/*
 * Spring Data repository for SensorType entities keyed by Long, with a name-derived lookup on
 * typeId.
 */
package pl.welrelix.kiwi.sensors.facade.dao.repository;

import pl.welrelix.kiwi.sensors.facade.model.SensorType;

public interface SensorTypeRepository extends
		SensorBaseRepository<SensorType, Long> {
	
	SensorType findByTypeId(String typeId);
	
}
