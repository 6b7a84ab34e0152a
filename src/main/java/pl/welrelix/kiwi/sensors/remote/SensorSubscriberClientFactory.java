/*
 * Returns ISensorSubscriber clients from one shared stub, which is created on first use under the
 * class lock.
 */
package pl.welrelix.kiwi.sensors.remote;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.sensors.api.ISensorSubscriber;

public class SensorSubscriberClientFactory extends DefaultKiwiServiceStub<ISensorSubscriber> {

	private static DefaultKiwiServiceStub<ISensorSubscriber> service = null;

	private SensorSubscriberClientFactory() {
	}

	public static synchronized ISensorSubscriber getInstance(String url) {

		if (service == null) {
			service = new DefaultKiwiServiceStub<ISensorSubscriber>();
		}
		// Registration runs on every call, even for a URL seen before, with the URL as both the
		// service's name and its address.
		service.registerInsecureService(url, url, ISensorSubscriber.class);

		return service.getService(url);
	}
}
