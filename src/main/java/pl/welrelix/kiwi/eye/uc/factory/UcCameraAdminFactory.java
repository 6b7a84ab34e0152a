package pl.welrelix.kiwi.eye.uc.factory;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.eye.uc.api.IUcCameraAdmin;

public class UcCameraAdminFactory extends DefaultKiwiServiceStub<IUcCameraAdmin> {
	private static DefaultKiwiServiceStub<IUcCameraAdmin> service;

	private UcCameraAdminFactory() {
	}

	/**
	 * The stub is created once, on the first call. Each URL is registered in it on its first use,
	 * so every URL gets its own proxy.
	 */
	public static IUcCameraAdmin getInstance(String cameraUCUrl) {
		if (service == null) {
			service = new DefaultKiwiServiceStub<IUcCameraAdmin>();
			// Providers are added before the service is registered.
			service.addProvider(new JacksonJsonProvider());
			service.addProvider(new KiwiExceptionMapper());
		}
		service.registerInsecureService(cameraUCUrl, cameraUCUrl, IUcCameraAdmin.class);
		return service.getService(cameraUCUrl);
	}
}
