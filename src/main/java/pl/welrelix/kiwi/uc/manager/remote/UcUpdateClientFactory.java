/*
 * Caches one IUcUpdate stub per URL, registering it on first request and reusing it afterwards.
 */
package pl.welrelix.kiwi.uc.manager.remote;

import java.util.HashMap;
import java.util.Map;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.uc.client.api.IUcUpdate;

public class UcUpdateClientFactory extends DefaultKiwiServiceStub<IUcUpdate> {

	private static Map<String, DefaultKiwiServiceStub<IUcUpdate>> serviceMap;

	static {
		serviceMap = new HashMap<String, DefaultKiwiServiceStub<IUcUpdate>>();
	}
	
	private UcUpdateClientFactory() {
	}
	
	/**
	 * Synchronized to guard the static HashMap; a new URL adds one map entry that lives for the
	 * life of the class.
	 */
	public static synchronized IUcUpdate getInstance(String url) {

		DefaultKiwiServiceStub<IUcUpdate> stub = serviceMap.get(url);

		if (stub == null) {
			stub = new DefaultKiwiServiceStub<IUcUpdate>();
			stub.registerInsecureService(url, url, IUcUpdate.class);
			serviceMap.put(url, stub);
		}
		
		return stub.getService(url);
	}

}
