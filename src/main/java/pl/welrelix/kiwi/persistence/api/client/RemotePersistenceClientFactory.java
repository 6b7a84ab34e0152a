/*
 * Builds and caches JAX-RS client proxies for remote persistence services, one stub per service
 * URL string. getInstance reads the URL from the configuration and reuses the cached stub if one
 * exists. Otherwise it creates a stub with JSON and exception-mapping providers, registers the
 * service, and calls initializePersistence with the configured identifier before caching it. The
 * method is synchronized, so one thread at a time reads and writes the static map.
 */
package pl.welrelix.kiwi.persistence.api.client;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

import pl.welrelix.kiwi.cxf.stub.DefaultKiwiServiceStub;
import pl.welrelix.kiwi.exception.GenericKiwiException;
import pl.welrelix.kiwi.exception.remote.KiwiExceptionMapper;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.persistence.api.IRemotePersistenceApi;
import pl.welrelix.kiwi.persistence.config.IPersistenceInfo;
import pl.welrelix.kiwi.persistence.exception.PersistenceErrorCode;
import pl.welrelix.kiwi.persistence.exception.PersistenceException;

/**
 * <code>RemotePersistenceClientFactory</code> used as interface to Persistence.
 */
public class RemotePersistenceClientFactory extends
		DefaultKiwiServiceStub<IRemotePersistenceApi> {
	// initialized stubs, keyed by persistence service path
	private static Map<String, DefaultKiwiServiceStub<IRemotePersistenceApi>> serviceMap = new HashMap<String, DefaultKiwiServiceStub<IRemotePersistenceApi>>();

	/**
	 * Instances are never needed; callers go through the static getInstance.
	 */
	private RemotePersistenceClientFactory() {
	}

	public static synchronized IRemotePersistenceApi getInstance(
			IPersistenceInfo persistenceInfo) throws ResourceNotFoundException, PersistenceException {
		String persistencePath = null;
		// A GenericKiwiException from reading the path is rethrown as a PersistenceException with
		// PERSISTENCE_ERROR.
		try {
			persistencePath = persistenceInfo.getPersistencePath().toString();
		} catch (GenericKiwiException e) {
			throw new PersistenceException(PersistenceErrorCode.PERSISTENCE_ERROR, "Failed to read persistencePath from provided configuration");
		}
		// The same path string serves as the cache key, the registered service name and the
		// service address.
		DefaultKiwiServiceStub<IRemotePersistenceApi> stub = serviceMap
				.get(persistencePath);
		if (stub == null) {
			stub = new DefaultKiwiServiceStub<IRemotePersistenceApi>();
			stub.addProvider(new JacksonJsonProvider());
			stub.addProvider(new KiwiExceptionMapper());
			stub.registerInsecureService(persistencePath, persistencePath,
					IRemotePersistenceApi.class);
			// A stub is cached only after initialization returns true. After a false result or an
			// exception, the next call builds and initializes a new stub.
			if (!stub.getService(persistencePath).initializePersistence(
					persistenceInfo.getPersistenceIdentifier())) {
				throw new ResourceNotFoundException(
						KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
						new String[] { "Persistence service couldn't find configuration for given deployment" });
			}
			serviceMap.put(persistencePath, stub);
		}
		return stub.getService(persistencePath);
	}
}
