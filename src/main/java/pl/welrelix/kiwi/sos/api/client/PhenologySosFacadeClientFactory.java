/*
 * Hands out IPhenologySosFacade proxies, building and configuring one stub per URL on the first
 * request and reusing that stub on later calls.
 */
package pl.welrelix.kiwi.sos.api.client;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.sos.api.IPhenologySosFacade;

public class PhenologySosFacadeClientFactory extends DefaultKiwiServiceStub<IPhenologySosFacade> {

	/**
	 * Per-URL stub cache, read and filled under the class lock.
	 */
	private static Map<String, DefaultKiwiServiceStub<IPhenologySosFacade>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<IPhenologySosFacade>>();

	/**
	 * The constructor is private, so callers go through the static getInstance only.
	 */
	private PhenologySosFacadeClientFactory() {
	}

	public static synchronized IPhenologySosFacade getInstance(String url) {
		DefaultKiwiServiceStub<IPhenologySosFacade> stub = serviceMap.get(url);
		// On a miss, the new stub gets the Jackson JSON provider and the remote exception mapper,
		// is registered for the URL and is cached. A later call with the same URL skips all of
		// this.
		if (stub == null) {
			stub = new DefaultKiwiServiceStub<IPhenologySosFacade>();
			stub.addProvider(new JacksonJsonProvider());
			stub.addProvider(new KiwiExceptionMapper());
			stub.registerInsecureService(url, url, IPhenologySosFacade.class);
			serviceMap.put(url, stub);
		}
		return stub.getService(url);
	}

}
