/*
 * Builds ITurnplateAdmin client proxies for a URL, reached only through the static getInstance
 * because the constructor is private.
 */
package pl.welrelix.kiwi.eye.turnplate;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

public class TurnplateAdminFactory extends DefaultKiwiServiceStub<ITurnplateAdmin> {

	private static DefaultKiwiServiceStub<ITurnplateAdmin> service;

	private TurnplateAdminFactory() {
	};

	public static ITurnplateAdmin getInstance(String url) {
		
		// One stub with the Jackson and exception-mapper providers is made on the first call and
		// shared; each call registers url and returns its service.
		if (service == null) {
			service = new DefaultKiwiServiceStub<ITurnplateAdmin>();
			service.addProvider(new JacksonJsonProvider());
			service.addProvider(new KiwiExceptionMapper());
		}
		service.registerInsecureService(url, url, ITurnplateAdmin.class);

		return service.getService(url);
	}
}
