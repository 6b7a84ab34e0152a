package pl.welrelix.kiwi.monitoring.config;

import pl.welrelix.kiwi.conf.IConfiguration;
import pl.welrelix.kiwi.persistence.config.IPersistenceInfo;

/**
 * Configuration of the monitoring daemon and its notification service.
 * 
 */
public interface IMonitoringConfig extends IConfiguration, IPersistenceInfo{
	/**
	 * Property key for the notification service URL; required.
	 */
	public final String NOTIFICATION_SERVICE = "monitoring.notification.service.url";
	
	/**
	 * Interval between two consecutive monitoring daemon steps. 
	 */
	public final String DAEMON_INTERVAL = "monitoring.daemon.interval";
	/**
	 * Property key for the shorter interval used while violations are active.
	 */
	public final String DAEMON_INTERVAL_FREQUENT = "monitoring.daemon.interval.frequent";
	
	public int getDaemonInterval();
	
	public String getNotificationService();
	
	public int getDaemonFrequentInterval();
}
