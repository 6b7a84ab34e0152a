/*
 * Builds one shared monitoring configuration on the first call, in text-based editable mode, and
 * keeps it in a static holder under CONFIG_KEY.
 */
package pl.welrelix.kiwi.monitoring.config.monitorable;

import java.net.URL;

import pl.welrelix.kiwi.conf.ConfigHolder;
import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;

public class MonitorableConfigurationFactory {

	public static String CONFIG_KEY = "monitoring.conf";
	
	private static ConfigHolder<IMonitorableConfiguration> configHolder;

	public static IMonitorableConfiguration getInstance(URL configLocation) throws ResourceNotFoundException {
		// Only the first call's location is used; later calls return the held configuration
		// whatever URL they pass.
		if (configHolder == null) {
			IMonitorableConfiguration conf = new MonitorableConfiguration(
					configLocation.getPath(), 
					IConfigFormat.TEXT_BASED, 
					IConfigMode.EDITABLE);
			configHolder = new ConfigHolder<IMonitorableConfiguration>(CONFIG_KEY, conf);
		}
		return configHolder.getConfiguration();
	}
}
