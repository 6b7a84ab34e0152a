/*
 * Reads monitoring settings through the inherited property lookup, returning the two daemon
 * frequencies as ints and the notification service URL as text, and lists the three keys these
 * getters depend on.
 */
package pl.welrelix.kiwi.monitoring.config;

import java.util.ArrayList;
import java.util.List;

import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.conf.impl.ConfigurationImpl;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;

public class MonitoringSystemConfig extends ConfigurationImpl implements IMonitoringConfig{
	public MonitoringSystemConfig(String configResource, IConfigFormat configFormat, IConfigMode configMode) throws ResourceNotFoundException{
		super(configResource, configFormat, configMode);

	}

	/**
	 * Builds a new mutable list on each call, naming exactly the keys read by the three getters
	 * below.
	 */
	public List<String> getRequiredKeys() {
		List<String> result = new ArrayList<String>();
		result.add("monitoring.daemon.frequency");
		result.add("monitoring.daemon.detailed.frequency");
		result.add("monitoring.notification.service.url");
		return result;
	}
	
	@Override
	public int getDaemonFrequency(){
		// Parses the stored text as a decimal int, so "30" gives 30, while non-numeric text throws
		// NumberFormatException.
		return Integer.valueOf(getProperty("monitoring.daemon.frequency"));
	}
	
	@Override
	public String getNotificationService(){
		return getProperty("monitoring.notification.service.url");
	}

	@Override
	public int getDetailedFrequency() {
		// Parses the value the same way as the daemon frequency, then unboxes the Integer to the
		// int return type.
		return new Integer(getProperty("monitoring.daemon.detailed.frequency"));
	}
}
