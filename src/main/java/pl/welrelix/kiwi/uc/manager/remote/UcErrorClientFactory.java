/*
 * Supplies IUcErrorUpdate clients keyed by URL, keeping one registered stub per URL in a static
 * map.
 */
package pl.welrelix.kiwi.uc.manager.remote;

import java.util.HashMap;
import java.util.Map;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.uc.client.api.IUcErrorUpdate;

public class UcErrorClientFactory extends DefaultKiwiServiceStub<IUcErrorUpdate> {

	private static Map<String, DefaultKiwiServiceStub<IUcErrorUpdate>> serviceMap;

	static {
		serviceMap = new HashMap<String, DefaultKiwiServiceStub<IUcErrorUpdate>>();
	}
	
	private UcErrorClientFactory() {
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot register two stubs for one URL; later
	 * calls for that URL only look it up.
	 */
	public static synchronized IUcErrorUpdate getInstance(String url) {

		DefaultKiwiServiceStub<IUcErrorUpdate> stub = serviceMap.get(url);

		if (stub == null) {
			stub = new DefaultKiwiServiceStub<IUcErrorUpdate>();
			stub.registerInsecureService(url, url, IUcErrorUpdate.class);
			serviceMap.put(url, stub);
		}
		
		return stub.getService(url);
	}

}
