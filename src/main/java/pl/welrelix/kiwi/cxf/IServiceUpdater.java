package pl.welrelix.kiwi.cxf;

import javax.ws.rs.core.MediaType;

/**
 * The Interface IServiceUpdater.
 */
public interface IServiceUpdater {

	/**
	 * Adds the provider.
	 *
	 * @param provider the provider
	 */
	void addProvider(Object provider);
	
	/**
	 * Adds the media type.
	 *
	 * @param mediaType the media type
	 */
	void addMediaType(MediaType mediaType);

}
