/*
 * Builds and caches one client stub per service address for IKiwiMonitoringClient. The first call
 * for an address registers a stub with JSON and exception providers. Later calls for that address
 * reuse the stub from the shared static map.
 */
package pl.welrelix.kiwi.monitoring.persistence.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import java.util.HashMap;
import java.util.Map;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

/**
 * Cxf client factory for monitoring service clients
 */
public class MonitoringClientFactory extends DefaultKiwiServiceStub<IKiwiMonitoringClient>{


	/**
	 * Keyed by the service address, so each distinct address gets its own stub and is registered
	 * only once.
	 */
	private static Map<String, DefaultKiwiServiceStub<IKiwiMonitoringClient>> serviceMap = new HashMap<>();

	private MonitoringClientFactory(){}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static IKiwiMonitoringClient getInstance(String address) {

		DefaultKiwiServiceStub<IKiwiMonitoringClient> stub = serviceMap.get(address);
		ObjectMapper mapper = new ObjectMapper();
		// Unknown JSON fields are ignored rather than failing, so the server can send properties
		// the local model classes lack.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

		// if interface service not yet registered, then create new stub and register
		if (stub == null) {

			stub = new DefaultKiwiServiceStub<IKiwiMonitoringClient>();

			stub.addProvider(new JacksonJsonProvider(mapper));
			stub.addProvider(new KiwiExceptionMapper());

			// The address is used both as the registration's first two arguments and later as the
			// lookup key in getService.
			stub.registerInsecureService(address, address, IKiwiMonitoringClient.class);

			serviceMap.put(address, stub);
		}

		// get service from stub
		return stub.getService(address);
	}

}
