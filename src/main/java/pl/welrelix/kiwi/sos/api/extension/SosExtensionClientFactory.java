/*
 * Builds ISosExtension proxies with JSON and exception-mapping providers, keeping one configured
 * stub per URL in a static map.
 */
package pl.welrelix.kiwi.sos.api.extension;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

public class SosExtensionClientFactory extends DefaultKiwiServiceStub<ISosExtension> {

	/**
	 * Keyed by the exact URL string; an entry is added on the first request for that URL and is
	 * never removed.
	 */
	private static Map<String, DefaultKiwiServiceStub<ISosExtension>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<ISosExtension>>();

	private SosExtensionClientFactory() {
	}

	/**
	 * Provides ISosExtension, cached per URL.
	 * 
	 * @return ISosExtension client
	 */
	public static ISosExtension getInstance(String url) {
		DefaultKiwiServiceStub<ISosExtension> stub = serviceMap.get(url);
		// On the first request for a URL, the stub is configured and registered, then cached so
		// that later calls reuse it.
		if (stub == null) {
			stub = new DefaultKiwiServiceStub<ISosExtension>();
			stub.addProvider(new JacksonJsonProvider());
			stub.addProvider(new KiwiExceptionMapper());
			stub.registerInsecureService(url, url, ISosExtension.class);
			serviceMap.put(url, stub);
		}
		return stub.getService(url);
	}

}
