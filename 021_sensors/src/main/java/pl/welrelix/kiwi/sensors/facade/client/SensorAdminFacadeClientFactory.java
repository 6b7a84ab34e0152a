package pl.welrelix.kiwi.sensors.facade.client;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.sensors.facade.api.admin.ISensorAdminFacade;

/**
 * Factory of Sensor Facade client objects (admin side)
 * Client object is the proxy of WS interface of the Facade.
 */
public class SensorAdminFacadeClientFactory {
	private static final String SERVICE = "sensor.admin.facade.service";

	private static DefaultKiwiServiceStub<ISensorAdminFacade> serviceStub;

	private SensorAdminFacadeClientFactory() {
		// NOOP
	}

	/**
	 * Return instance of access object to the Sensor Facade.
	 * Initialize objects during first call only.
	 */
	public static ISensorAdminFacade getInstance(String url) {

		// Lazy set-up that is not synchronized; only the url from the first call is ever
		// registered.
		if (serviceStub == null) {
			serviceStub = new DefaultKiwiServiceStub<ISensorAdminFacade>();
			serviceStub.addProvider(new JacksonJsonProvider());
			serviceStub.addProvider(new KiwiExceptionMapper());
			// Registered under a key equal to the subscriber factory's key, but each factory holds
			// its own stub.
			serviceStub.registerInsecureService(SERVICE, url, ISensorAdminFacade.class);
		}
		return serviceStub.getService(SERVICE);
	}

}
