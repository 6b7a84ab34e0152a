package pl.welrelix.kiwi.sensors.facade.client;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.sensors.facade.api.ISensorAccess;

/**
 * Factory of Sensor Facade client objects.
 * Client object is the proxy of WS interface of the Facade.
 */
public class SensorAccessClientFactory {
	private static DefaultKiwiServiceStub<ISensorAccess> serviceStub;

	private SensorAccessClientFactory() {
		// NOOP
	}

	/**
	 * Return instance of access object to the Sensor Facade.
	 * Initialize objects during first call; each url gets its own client.
	 * @param url of the Sensor Facade
	 */
	public static synchronized ISensorAccess getInstance(String url) {

		if (serviceStub == null) {
			serviceStub = new DefaultKiwiServiceStub<ISensorAccess>();
			serviceStub.addProvider(new JacksonJsonProvider());
			serviceStub.addProvider(new KiwiExceptionMapper());
		}
		serviceStub.registerInsecureService(url, url, ISensorAccess.class);
		return serviceStub.getService(url);
	}

}
