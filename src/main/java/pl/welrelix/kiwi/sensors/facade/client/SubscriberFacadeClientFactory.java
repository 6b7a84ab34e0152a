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
	private static DefaultKiwiServiceStub<ISensorSubscriber> serviceStub;

	private SubscriberFacadeClientFactory() {
		// NOOP
	}

	/**
	 * Return instance of object to access the Subscriber.
	 * Initialize objects during first call; each url gets its own client.
	 * @param url of the subscriber
	 */
	public static synchronized ISensorSubscriber getInstance(String url) {

		if (serviceStub == null) {
			serviceStub = new DefaultKiwiServiceStub<ISensorSubscriber>();
			serviceStub.addProvider(new JacksonJsonProvider());
			serviceStub.addProvider(new KiwiExceptionMapper());
		}
		serviceStub.registerInsecureService(url, url, ISensorSubscriber.class);
		return serviceStub.getService(url);
	}

}
