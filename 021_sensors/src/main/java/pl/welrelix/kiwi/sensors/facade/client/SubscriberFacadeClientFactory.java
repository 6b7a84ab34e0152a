package pl.welrelix.kiwi.sensors.facade.client;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.sensors.api.ISensorSubscriber;

/**
 * Factory of subscriber's client objects. Client object is
 * the proxy of WS interface of the subscriber.
 */
public class SubscriberFacadeClientFactory {
	private static final String SERVICE = "sensor.admin.facade.service";

	private static DefaultKiwiServiceStub<ISensorSubscriber> serviceStub;

	private SubscriberFacadeClientFactory() {
		// NOOP
	}

	/**
	 * Return instance of object to access the Subscriber.
	 * Initialize objects during first call only.
	 * @param url of the subscriber
	 */
	public static ISensorSubscriber getInstance(String url) {

		// Built on the first call only, with no locking; any url passed later is ignored.
		if (serviceStub == null) {
			serviceStub = new DefaultKiwiServiceStub<ISensorSubscriber>();
			serviceStub.addProvider(new JacksonJsonProvider());
			serviceStub.addProvider(new KiwiExceptionMapper());
			// The service key string is the same one the admin factory uses; the lookup stays
			// within this stub.
			serviceStub.registerInsecureService(SERVICE, url, ISensorSubscriber.class);
		}
		return serviceStub.getService(SERVICE);
	}

}
