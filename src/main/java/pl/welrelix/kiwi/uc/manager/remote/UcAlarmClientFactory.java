/*
 * Hands out IUcAlarmUpdate clients per URL, building and registering one stub the first time a URL
 * is requested.
 */
package pl.welrelix.kiwi.uc.manager.remote;

import java.util.HashMap;
import java.util.Map;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.uc.client.api.IUcAlarmUpdate;

public class UcAlarmClientFactory extends DefaultKiwiServiceStub<IUcAlarmUpdate> {

	private static Map<String, DefaultKiwiServiceStub<IUcAlarmUpdate>> serviceMap;

	static {
		serviceMap = new HashMap<String, DefaultKiwiServiceStub<IUcAlarmUpdate>>();
	}
	
	private UcAlarmClientFactory() {
	}
	
	/**
	 * Synchronized because the shared HashMap is not thread-safe; repeated calls with one URL
	 * reuse the cached stub.
	 */
	public static synchronized IUcAlarmUpdate getInstance(String url) {

		DefaultKiwiServiceStub<IUcAlarmUpdate> stub = serviceMap.get(url);

		if (stub == null) {
			stub = new DefaultKiwiServiceStub<IUcAlarmUpdate>();
			stub.registerInsecureService(url, url, IUcAlarmUpdate.class);
			serviceMap.put(url, stub);
		}
		
		return stub.getService(url);
	}

}
