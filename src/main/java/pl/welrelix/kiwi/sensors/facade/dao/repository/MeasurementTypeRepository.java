/*
 * Spring Data repository for MeasurementType entities keyed by Long.
 */
package pl.welrelix.kiwi.sensors.facade.dao.repository;

import pl.welrelix.kiwi.sensors.facade.model.MeasurementType;

public interface MeasurementTypeRepository extends
		SensorBaseRepository<MeasurementType, Long> {
	
	/**
	 * Query derived from the method name, matching on the typeId property.
	 */
	MeasurementType findByTypeId(String typeId);
	
}
