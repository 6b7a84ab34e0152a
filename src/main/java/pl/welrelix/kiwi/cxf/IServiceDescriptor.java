package pl.welrelix.kiwi.cxf;

import java.util.List;

import javax.ws.rs.core.MediaType;

/**
 * The Interface IServiceDescriptor.
 */
public interface IServiceDescriptor {

	/**
	 * Gets the providers.
	 *
	 * @return the providers
	 */
	List<Object> getProviders();

	/**
	 * Gets the accepted media types.
	 *
	 * @return the accepted media types
	 */
	List<MediaType> getAcceptedMediaTypes();
}
