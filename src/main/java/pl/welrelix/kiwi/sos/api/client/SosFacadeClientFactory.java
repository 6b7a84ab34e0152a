package pl.welrelix.kiwi.sos.api.client;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.sos.api.ISosFacade;

/**
 * Builds plain ISosFacade clients, one cached stub per URL.
 */
public class SosFacadeClientFactory extends DefaultKiwiServiceStub<ISosFacade> {
	
	/**
	 * Per-URL cache, read and filled under the class lock; entries are never removed, so each
	 * distinct URL keeps its stub for the life of the class.
	 */
	private static Map<String, DefaultKiwiServiceStub<ISosFacade>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<ISosFacade>>();

	private SosFacadeClientFactory() {
	}

	/**
	 * Returns the SOS client for the URL, registering providers before the service on first use.
	 */
	public static synchronized ISosFacade getInstance(String url) {
		DefaultKiwiServiceStub<ISosFacade> stub = serviceMap.get(url);
		if (stub == null) {
			stub = new DefaultKiwiServiceStub<ISosFacade>();
			stub.addProvider(new JacksonJsonProvider());
			stub.addProvider(new KiwiExceptionMapper());
			stub.registerInsecureService(url, url, ISosFacade.class);
			serviceMap.put(url, stub);
		}
		return stub.getService(url);
	}

}
