/*
 * Hands out ISosDataExport proxies, creating one stub per URL on first use and reusing it on later
 * calls, all under the class lock.
 */
package pl.welrelix.kiwi.sos.api.export;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

public class SosDataExportClientFactory extends
		DefaultKiwiServiceStub<ISosDataExport> {

	/**
	 * Per-URL cache, read and filled under the class lock, never cleared.
	 */
	private static Map<String, DefaultKiwiServiceStub<ISosDataExport>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<ISosDataExport>>();

	private SosDataExportClientFactory() {
	}

	public static synchronized ISosDataExport getInstance(String url) {
		DefaultKiwiServiceStub<ISosDataExport> stub = serviceMap.get(url);
		// A URL seen before returns its cached stub's service directly; only a miss builds and
		// configures a new stub.
		if (stub == null) {
			stub = new DefaultKiwiServiceStub<ISosDataExport>();
			
			stub.addProvider(new JacksonJsonProvider());
			stub.addProvider(new KiwiExceptionMapper());
			// Adds the text/csv media type, which matches the CSV output that exportObservations
			// declares.
			stub.addMediaType(new MediaType("text", "csv"));
			stub.registerInsecureService(url, url, ISosDataExport.class);
			serviceMap.put(url, stub);
		}
		return stub.getService(url);
	}

}
