package pl.welrelix.kiwi.eye.uc.factory;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.eye.uc.api.IUcCamera;

public class UcCameraFactory extends DefaultKiwiServiceStub<IUcCamera> {
	private static DefaultKiwiServiceStub<IUcCamera> service;

	private UcCameraFactory() {
	}

	/**
	 * The stub is created once, on the first call. Each URL is registered in it on its first use,
	 * so every URL gets its own proxy.
	 */
	public static IUcCamera getInstance(String cameraUCUrl) {
		if (service == null) {
			service = new DefaultKiwiServiceStub<IUcCamera>();
			service.addProvider(new JacksonJsonProvider());
			service.addProvider(new KiwiExceptionMapper());
		}
		service.registerInsecureService(cameraUCUrl, cameraUCUrl, IUcCamera.class);
		return service.getService(cameraUCUrl);
	}
}
