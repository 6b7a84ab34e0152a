/*
 * Loads monitoring settings from a configuration resource through the superclass and reads each
 * one with getProperty: the notification service URL, the persistence switch, identifier and path.
 * getRequiredKeys makes the identifier and path mandatory only when the persistence switch reads
 * as true.
 */
package pl.welrelix.kiwi.monitoring.config.monitorable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.conf.impl.ConfigurationImpl;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;

/**
 * Configuration of a monitorable component.
 */
class MonitorableConfiguration extends ConfigurationImpl implements
		IMonitorableConfiguration {

	public MonitorableConfiguration(String configResource,
			IConfigFormat configFormat, IConfigMode configMode)
			throws ResourceNotFoundException {
		super(configResource, configFormat, configMode);
	}

	public List<String> getRequiredKeys() {
		List<String> result = new ArrayList<String>();
		result.add("monitoring.notification.service.url");
		result.add("persistence.enabled");
		// The switch is read from the loaded properties, so the required keys depend on the file's
		// own content.
		if (isPersistenceModuleEnabled()) {
			result.add("persistence.identifier");
			result.add("persistence.path");
		}
		return result;
	}

	@Override
	public String getNotificationService() {
		return getProperty("monitoring.notification.service.url");
	}

	public boolean isPersistenceModuleEnabled() {
		// Boolean.parseBoolean gives true only for "true" in any letter case; a missing key or any
		// other text gives false.
		return Boolean.parseBoolean(getProperty("persistence.enabled"));
	}

	public URL getPersistencePath() throws ResourceNotFoundException {
		try {
			return new URL(getProperty("persistence.path"));
		} catch (MalformedURLException e) {
			// TODO log using proper logger.
			e.printStackTrace();
			// A malformed path such as "data/store", which has no protocol, is reported as
			// ResourceNotFoundException instead of MalformedURLException.
			throw new ResourceNotFoundException(
					KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[]{"Given path cannot be resolved to URL"});
		}
	}
	
	@Override
	public String getPersistenceIdentifier() {
		return getProperty("persistence.identifier");
	}
}
