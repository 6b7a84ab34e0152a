package pl.welrelix.kiwi.eye;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

/**
 * Factory for KiwiEye services.
 *
 *
 */
public class KiwiEyeFactory extends DefaultKiwiServiceStub<IKiwiEye> {
    private static DefaultKiwiServiceStub<IKiwiEye> service;

    private KiwiEyeFactory() {
    }

    /**
     * Get a KiwiEye service instance.
     *
     * @param url
     *            the URL of the service
     * @return the KiwiEye service instance
     */
    public static IKiwiEye getInstance(String url) {
        // This lazy init is unsynchronized; concurrent first calls can each create a stub and
        // overwrite the field.
        if (service == null) {
            service = new DefaultKiwiServiceStub<IKiwiEye>();
            service.addProvider(new JacksonJsonProvider());
            service.addProvider(new KiwiExceptionMapper());
        }
        service.registerInsecureService(url, url, IKiwiEye.class);
        return service.getService(url);
    }
}
