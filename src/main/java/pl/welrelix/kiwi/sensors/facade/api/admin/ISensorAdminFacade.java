package pl.welrelix.kiwi.sensors.facade.api.admin;

import java.util.Collection;
import java.util.List;

import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.sensors.facade.model.SensorType;
import pl.welrelix.kiwi.sensors.model.SubscriberBean;

/**
 * Interface for administrative features of the Sensors.
 */
@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@WebService
public interface ISensorAdminFacade {

	/**
	 * Return full information about sensor types available in the Sensor System.
	 */
	@GET
	@Path("/sensor/types")
	public List<SensorType> getSensorTypes() throws GenericSensorException;

	/**
	 * Return list of subscribers
	 */
	@GET
	@Path("/sensor/subscribers")
	public Collection<SubscriberBean> getSubscribers() throws GenericSensorException;
}
