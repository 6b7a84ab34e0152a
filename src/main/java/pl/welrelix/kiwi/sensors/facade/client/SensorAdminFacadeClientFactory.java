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
	private static DefaultKiwiServiceStub<ISensorAdminFacade> serviceStub;

	private SensorAdminFacadeClientFactory() {
		// NOOP
	}

	/**
	 * Return instance of access object to the Sensor Facade.
	 * Initialize objects during first call; each url gets its own client.
	 */
	public static synchronized ISensorAdminFacade getInstance(String url) {

		if (serviceStub == null) {
			serviceStub = new DefaultKiwiServiceStub<ISensorAdminFacade>();
			serviceStub.addProvider(new JacksonJsonProvider());
			serviceStub.addProvider(new KiwiExceptionMapper());
		}
		serviceStub.registerInsecureService(url, url, ISensorAdminFacade.class);
		return serviceStub.getService(url);
	}

}
