/*
 * Hands out ISensorPublisher clients and caches one stub per URL in a static map. Repeated calls
 * for the same address reuse the stub already registered there instead of registering it again.
 */
package pl.welrelix.kiwi.sensors.remote;

import java.util.HashMap;
import java.util.Map;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.sensors.api.ISensorPublisher;

public class SensorPublisherClientFactory extends DefaultKiwiServiceStub<ISensorPublisher> {

	private static Map<String, DefaultKiwiServiceStub<ISensorPublisher>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<ISensorPublisher>>();

	private SensorPublisherClientFactory() {
	}


	public static ISensorPublisher getInstance(String url) {

		DefaultKiwiServiceStub<ISensorPublisher> stub = serviceMap.get(url);

		if (stub == null) {
			stub = new DefaultKiwiServiceStub<ISensorPublisher>();
			// The URL is used as both the service name and its address, and getService below looks
			// the client up by that same name.
			stub.registerInsecureService(url, url, ISensorPublisher.class);

			serviceMap.put(url, stub);
		}

		return stub.getService(url);
	}
}
