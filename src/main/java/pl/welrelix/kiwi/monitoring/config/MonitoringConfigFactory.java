/*
 * Builds a single monitoring configuration on the first call and keeps it in a static ConfigHolder
 * under the key monitoring.conf.
 */
package pl.welrelix.kiwi.monitoring.config;

import java.net.URL;

import pl.welrelix.kiwi.conf.ConfigHolder;
import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;

/**
 * Factory for the monitoring configuration
 * 
 */
public class MonitoringConfigFactory {
	public static String CONFIG_KEY = "monitoring.conf";

	private static ConfigHolder<IMonitoringConfig> configHolder;

	public static IMonitoringConfig getInstance(URL configLocation)
			throws ResourceNotFoundException {
		// Only the first call reads configLocation, and only its path part; later calls return the
		// stored configuration and ignore their argument.
		if (MonitoringConfigFactory.configHolder == null) {
			IMonitoringConfig conf = new MonitoringConfig(
					configLocation.getPath(), IConfigFormat.TEXT_BASED,
					IConfigMode.EDITABLE);
			MonitoringConfigFactory.configHolder = new ConfigHolder<IMonitoringConfig>(
					CONFIG_KEY, conf);
		}
		return MonitoringConfigFactory.configHolder.getConfiguration();
	}
}
