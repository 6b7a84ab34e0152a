/*
 * Gives out a shared ISensorAccess client for the "sensor.access.service" name. The first call to
 * getInstance builds one static stub, adds JSON and exception-mapping providers, and registers the
 * service at the given URL. Every later call reuses that stub.
 */
package pl.welrelix.kiwi.sensors.facade.client;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.sensors.facade.api.ISensorAccess;

public class SensorAccessClient {
    private static final String SERVICE = "sensor.access.service";

    private static DefaultKiwiServiceStub<ISensorAccess> serviceStub;

    private SensorAccessClient() {
    }

    public static ISensorAccess getInstance(String wsdlUrl) throws ResourceNotFoundException {
        // Only the first call gets past this check, so a different wsdlUrl passed on any later
        // call has no effect.
        if (serviceStub == null) {
            serviceStub = new DefaultKiwiServiceStub<>();

            serviceStub.addProvider(new JacksonJsonProvider());
            serviceStub.addProvider(new KiwiExceptionMapper());

            serviceStub.registerInsecureService(SERVICE, wsdlUrl, ISensorAccess.class);
        }

        return serviceStub.getService(SERVICE);
    }
}
