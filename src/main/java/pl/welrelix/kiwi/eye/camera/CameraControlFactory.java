package pl.welrelix.kiwi.eye.camera;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

/**
 * Factory for CameraControl services.
 *
 *
 */
public class CameraControlFactory extends
        DefaultKiwiServiceStub<ICameraControl> {
    private static DefaultKiwiServiceStub<ICameraControl> service;

    private CameraControlFactory() {
    }

    /**
     * Get a CameraControl service instance.
     *
     * @param url
     *            the URL of the service
     * @return the CameraControl service instance
     */
    public static ICameraControl getInstance(String url) {
        // This check-then-create is not synchronized. Racing first callers can each create a stub,
        // and the last one written wins.
        if (service == null) {
            service = new DefaultKiwiServiceStub<ICameraControl>();
            service.addProvider(new JacksonJsonProvider());
            service.addProvider(new KiwiExceptionMapper());
        }
        service.registerInsecureService(url, url, ICameraControl.class);
        return service.getService(url);
    }
}
