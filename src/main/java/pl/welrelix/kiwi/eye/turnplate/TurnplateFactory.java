/*
 * Builds ITurnplate client proxies for a URL, reached only through the static getInstance because
 * the constructor is private.
 */
package pl.welrelix.kiwi.eye.turnplate;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

public class TurnplateFactory extends DefaultKiwiServiceStub<ITurnplate> {

	private static DefaultKiwiServiceStub<ITurnplate> service;

	private TurnplateFactory() {
	};
	
	public static ITurnplate getInstance(String url) {
		
		// The first call creates the shared stub with its JSON and exception providers; every call
		// then registers url and returns its service.
		if (service == null) {
			service = new DefaultKiwiServiceStub<ITurnplate>();
			service.addProvider(new JacksonJsonProvider());
			service.addProvider(new KiwiExceptionMapper());
		}
		service.registerInsecureService(url, url, ITurnplate.class);

		return service.getService(url);
	}
}
