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
	private static final String SERVICE = "sensor.access.service";

	private static DefaultKiwiServiceStub<ISensorAccess> serviceStub;

	private SensorAccessClientFactory() {
		// NOOP
	}

	/**
	 * Return instance of access object to the Sensor Facade.
	 * Initialize objects during first call only.
	 * @param url of the Sensor Facade
	 */
	public static ISensorAccess getInstance(String url) {

		// Unsynchronized lazy set-up: the url is used only on the first call, and later urls are
		// ignored.
		if (serviceStub == null) {
			serviceStub = new DefaultKiwiServiceStub<ISensorAccess>();
			serviceStub.addProvider(new JacksonJsonProvider());
			serviceStub.addProvider(new KiwiExceptionMapper());
			// Registered without security under a fixed name, which getService looks up below.
			serviceStub.registerInsecureService(SERVICE, url, ISensorAccess.class);
		}
		return serviceStub.getService(SERVICE);
	}

}
