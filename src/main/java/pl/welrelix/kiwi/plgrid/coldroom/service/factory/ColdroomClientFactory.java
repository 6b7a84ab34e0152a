/*
 * Builds and caches client stubs for the coldroom service, one per URL. Each stub is configured
 * with Jackson JSON handling and the Kiwi remote exception mapper.
 */
package pl.welrelix.kiwi.plgrid.coldroom.service.factory;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import java.util.HashMap;
import java.util.Map;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.plgrid.coldroom.service.IColdroomService;

public class ColdroomClientFactory extends DefaultKiwiServiceStub<IColdroomService> {

	// one client stub cached per service URL
	private static Map<String, DefaultKiwiServiceStub<IColdroomService>> serviceMap = new HashMap<>();

	private ColdroomClientFactory() {
		super();
	}

	/**
	 * Reuses the stub cached for url; on a miss it creates a stub, adds the providers, registers
	 * the service and caches the stub. The mapper ignores unknown JSON properties, so extra fields
	 * sent by the server do not break decoding.
	 */
	public static IColdroomService getInstance(String url) {
		DefaultKiwiServiceStub<IColdroomService> stub = serviceMap.get(url);
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		if (stub == null) {
			stub = new DefaultKiwiServiceStub<IColdroomService>();
			stub.addProvider(new JacksonJsonProvider(objectMapper));
			stub.addProvider(new KiwiExceptionMapper());
			stub.registerInsecureService(url, url, IColdroomService.class);
			serviceMap.put(url, stub);
		}
		return stub.getService(url);
	}

}
