package pl.welrelix.kiwi.sos.api.client;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.sos.api.IExtendedSosFacade;

/**
 * Provides ExtendedSosFacade clients, cached per URL.
 * 
 */
public class ExtendedSosFacadeClientFactory extends DefaultKiwiServiceStub<IExtendedSosFacade> {

	/**
	 * Cache of one stub per URL, shared by all callers; getInstance holds the class lock while it
	 * reads and fills it.
	 */
	private static Map<String, DefaultKiwiServiceStub<IExtendedSosFacade>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<IExtendedSosFacade>>();

	private ExtendedSosFacadeClientFactory() {
	}

	/**
	 * Returns a client for the given URL, building and registering its stub only on the first
	 * request for that URL.
	 */
	public static synchronized IExtendedSosFacade getInstance(String url) {
		DefaultKiwiServiceStub<IExtendedSosFacade> stub = serviceMap.get(url);
		if (stub == null) {
			stub = new DefaultKiwiServiceStub<IExtendedSosFacade>();
			// Providers must be added before registerInsecureService so the registered service
			// uses Jackson for JSON bodies and maps remote errors back to exceptions.
			stub.addProvider(new JacksonJsonProvider());
			stub.addProvider(new KiwiExceptionMapper());
			// The URL serves both as the registration key and as the address, so getService(url)
			// below must use the same string.
			stub.registerInsecureService(url, url, IExtendedSosFacade.class);
			serviceMap.put(url, stub);
		}
		return stub.getService(url);
	}

}
