/*
 * Merges the content, measurement, device, container, sensor-type, measurement-type and publisher
 * endpoints into one JSON web service contract.
 */
package pl.welrelix.kiwi.plgrid.coldroom.service;

import javax.jws.WebService;
import javax.ws.rs.Produces;

import pl.welrelix.kiwi.sensors.api.ISensorPublisher;

@WebService
@Produces("application/json")
public interface IColdroomService extends IContentService, IMeasurementService, IDeviceService, IContainerService,
		ISensorTypeService, IMeasurementTypeService, ISensorPublisher {
}
