/*
 * Builds and caches REST clients for the remote persistent-logging service, one per persistence
 * URL. getInstance reads the URL from the given config and looks it up in a static map. On a miss
 * it creates a stub with a JSON provider and an exception mapper, registers the service interface
 * under that URL, and asks the service to initialize persistence for the configured identifier.
 * Only then does it cache the stub.
 */
package pl.welrelix.kiwi.logging.persistent;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.logging.persistent.api.IRemotePersistentLogging;
import pl.welrelix.kiwi.logging.persistent.config.IPersistentLoggingConfig;
import pl.welrelix.kiwi.logging.persistent.exception.PersistentLoggingErrorCode;
import pl.welrelix.kiwi.logging.persistent.exception.PersistentLoggingException;

public class RemotePersistentLoggingClientFactory extends DefaultKiwiServiceStub<IRemotePersistentLogging> {

    /**
     * Keyed by the URL string. A stub is stored only after initializePersistence returned true, so
     * a failed setup is tried again from scratch on the next call.
     */
    private static Map<String, DefaultKiwiServiceStub<IRemotePersistentLogging>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<IRemotePersistentLogging>>();

    private RemotePersistentLoggingClientFactory() { }

    public static IRemotePersistentLogging getInstance(IPersistentLoggingConfig persistentLoggingConfig) throws ResourceNotFoundException, PersistentLoggingException {
        String persistencePath = null;
        try {
            // A GenericKiwiException from the config becomes PERSISTENCE_ERROR with a fixed
            // message; the original exception is not attached.
            persistencePath = persistentLoggingConfig.getPersistencePath().toString();
        } catch (GenericKiwiException e) {
            throw new PersistentLoggingException(PersistentLoggingErrorCode.PERSISTENCE_ERROR, "Failed to read persistencePath from provided configuration");
        }

        DefaultKiwiServiceStub<IRemotePersistentLogging> stub = serviceMap.get(persistencePath);
        if (stub == null) {
            stub = new DefaultKiwiServiceStub<IRemotePersistentLogging>();
            stub.addProvider(new JacksonJsonProvider());
            stub.addProvider(new KiwiExceptionMapper());

            // The URL string is passed as both of the first two arguments. getService below looks
            // the proxy up by the same string.
            stub.registerInsecureService(persistencePath, persistencePath, IRemotePersistentLogging.class);
            // A false result throws ResourceNotFoundException before the put, so nothing is cached
            // for this path.
            if (!stub.getService(persistencePath).initializePersistence(persistentLoggingConfig.getPersistenceIdentifier())){
                throw new ResourceNotFoundException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, new String[]{"Persistence service couldn't find configuration for given deployment"});
            }

            serviceMap.put(persistencePath, stub);
        }

        // On a cache hit the identifier is not sent again. A second config with the same path but
        // another identifier gets the stub initialized for the first one.
        return stub.getService(persistencePath);
    }

}
