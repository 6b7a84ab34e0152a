/*
 * Spring Data repository for Protocol entities keyed by Long, adding a lookup by String id.
 */
package pl.welrelix.kiwi.sensors.facade.dao.repository;

import pl.welrelix.kiwi.sensors.facade.model.Protocol;

public interface ProtocolRepository extends SensorBaseRepository<Protocol, Long> {

	Protocol findById(String id);
	
}
