/*
 * Reads the monitoring settings as string properties through the inherited getProperty and turns
 * them into ints, a URL and a boolean. getRequiredKeys lists the keys the configuration must
 * contain, and that list depends on the persistence switch that isPersistenceModuleEnabled reads
 * from the same properties.
 */
package pl.welrelix.kiwi.monitoring.config;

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
 * Configuration of the monitoring module, read from a text based resource.
 * 
 */
class MonitoringConfig extends ConfigurationImpl implements
		IMonitoringConfig {

	public MonitoringConfig(String configResource, IConfigFormat configFormat,
			IConfigMode configMode) throws ResourceNotFoundException {
		super(configResource, configFormat, configMode);
	}

	public List<String> getRequiredKeys() {
		List<String> result = new ArrayList<String>();
		result.add(DAEMON_INTERVAL);
		result.add(DAEMON_INTERVAL_FREQUENT);
		result.add(NOTIFICATION_SERVICE);
		result.add("persistence.enabled");
		// The identifier and path keys become required only when persistence.enabled parses as
		// true.
		if(isPersistenceModuleEnabled()){
			result.add("persistence.identifier");
			result.add("persistence.path");
		}
		return result;
	}

	@Override
	public int getDaemonInterval() {
		// Integer.valueOf throws NumberFormatException if the value is missing or not a whole
		// number, for example "1.5".
		return Integer.valueOf(this.getProperty(DAEMON_INTERVAL));
	}

	@Override
	public String getNotificationService() {
		return this.getProperty(NOTIFICATION_SERVICE);
	}

	@Override
	public int getDaemonFrequentInterval() {
		return new Integer(getProperty(DAEMON_INTERVAL_FREQUENT));
	}

	/**
	 * Boolean.parseBoolean gives false for a missing value or any text other than "true" in any
	 * letter case.
	 */
	public boolean isPersistenceModuleEnabled() {
		return Boolean.parseBoolean(this.getProperty("persistence.enabled"));
	}

	public URL getPersistencePath() throws ResourceNotFoundException {
		try {
			return new URL(this.getProperty("persistence.path"));
		} catch (MalformedURLException e) {
			// A malformed URL is reported as ResourceNotFoundException, so callers handle a single
			// exception type.
			e.printStackTrace();
			throw new ResourceNotFoundException(
					KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, new String[] { "Given path cannot be resolved to URL" });
		} 
	}

	public String getPersistenceIdentifier() {
		return this.getProperty("persistence.identifier");
	}
	

}
