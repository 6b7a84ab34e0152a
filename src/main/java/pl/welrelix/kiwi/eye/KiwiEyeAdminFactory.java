package pl.welrelix.kiwi.eye;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;

/**
 * Factory for KiwiEyeAdmin services.
 * 
 */
public class KiwiEyeAdminFactory extends
        DefaultKiwiServiceStub<IKiwiEyeAdmin> {
    private static DefaultKiwiServiceStub<IKiwiEyeAdmin> service;

    private KiwiEyeAdminFactory() {
    }

    /**
     * Get a KiwiEyeAdmin service instance.
     * 
     * @param url
     *            the URL of the service
     * @return the KiwiEyeAdmin service instance
     */
    public static IKiwiEyeAdmin getInstance(String url) {
        // The null check is not synchronized, so two threads that arrive together may each build
        // and register a stub.
        if (service == null) {
            service = new DefaultKiwiServiceStub<IKiwiEyeAdmin>();
            service.addProvider(new JacksonJsonProvider());
            service.addProvider(new KiwiExceptionMapper());
        }
        service.registerInsecureService(url, url, IKiwiEyeAdmin.class);
        return service.getService(url);
    }
}
