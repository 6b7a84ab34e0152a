/*
 * Concrete stub that keeps the provider and media type lists the base class reads when it creates
 * each proxy. JSON and image/jpeg are accepted by default, and addMediaType and addProvider append
 * further entries, skipping nulls and entries already present. The getters return these same
 * lists, so additions affect only proxies created after them.
 */
package pl.welrelix.kiwi.cxf.stub;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.cxf.IServiceUpdater;

/**
 * The Class DefaultKiwiServiceStub.
 *
 * @param <T> the generic type
 */
public class DefaultKiwiServiceStub<T> extends AbstractCxfServiceStub<T>
		implements IServiceUpdater {

	/** The log. */
	private Logger log = LoggerFactory.getLogger(DefaultKiwiServiceStub.class);

	/** The media types. */
	private List<MediaType> mediaTypes = new ArrayList<MediaType>();

	/** The providers. */
	private List<Object> providers = new ArrayList<Object>();

	
	/**
	 * Instantiates a new default Kiwi service stub.
	 */
	public DefaultKiwiServiceStub() {
		mediaTypes = new ArrayList<MediaType>();
		// Default accept types, JSON first and then image/jpeg, passed to each new proxy in this
		// order.
		mediaTypes.add(MediaType.APPLICATION_JSON_TYPE);
		mediaTypes.add(new MediaType("image", "jpeg"));
		providers = new ArrayList<Object>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.cxf.IServiceDescriptor#getAcceptedMediaTypes()
	 */
	@Override
	public List<MediaType> getAcceptedMediaTypes() {
		// Returns the live list, not a copy, so types added later show up in later registrations.
		return mediaTypes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.cxf.IServiceDescriptor#getProviders()
	 */
	@Override
	public List<Object> getProviders() {
		return providers;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * pl.welrelix.kiwi.cxf.IServiceUpdater#addMediaType(javax.ws.rs.core.MediaType
	 * )
	 */
	@Override
	public void addMediaType(MediaType mediaType) {
		// Duplicates are found with MediaType.equals, so adding JSON again leaves the list
		// unchanged.
		if (mediaType != null && !mediaTypes.contains(mediaType)) {
			mediaTypes.add(mediaType);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see pl.welrelix.kiwi.cxf.IServiceUpdater#addProvider(java.lang.Object)
	 */
	@Override
	public void addProvider(Object provider) {
		// Duplicates are found with the provider's equals, which is identity unless its class
		// overrides it.
		if (provider != null && !providers.contains(provider)) {
			log.info("Adding provider:" + provider.getClass().getSimpleName());
			providers.add(provider);
		}
	}
}
