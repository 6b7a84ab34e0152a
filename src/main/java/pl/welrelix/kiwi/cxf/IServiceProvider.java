package pl.welrelix.kiwi.cxf;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;

/**
 * The Interface IServiceProvider.
 *
 * @param <T> the generic type
 */
public interface IServiceProvider<T> {
	
	/**
	 * Register service.
	 *
	 * @param serviceId the service id
	 * @param serviceInfo the service location and security parameters
	 * @param serviceClass the service class
	 * @return the service client
	 * @throws KiwiRemoteException 
	 */
	T registerService(String serviceId, IServiceInfo serviceInfo, Class<T> serviceClass) throws KiwiRemoteException;
	/**
	 * Registers a client without TLS settings; the overload with credentials passes them to the
	 * client factory instead of the providers list.
	 */
	T registerInsecureService(String serviceId, String url, Class<T> serviceClass);
	T registerInsecureService(String serviceId, String url, Class<T> serviceClass, String username, String password);
	/**
	 * Returns the client cached under the id, or null if none was registered.
	 */
	T getService(String serviceId);
}
