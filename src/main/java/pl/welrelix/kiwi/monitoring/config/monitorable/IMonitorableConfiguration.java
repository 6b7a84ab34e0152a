package pl.welrelix.kiwi.monitoring.config.monitorable;

import pl.welrelix.kiwi.conf.IConfiguration;
import pl.welrelix.kiwi.persistence.config.IPersistenceInfo;

/**
 * Interface for classes to be able to specify everything needed to configure
 * monitoring module in current component
 */
public interface IMonitorableConfiguration extends IConfiguration, IPersistenceInfo {
	
	/**
	 * Configuration key under which the notification service URL is looked up, not the URL itself.
	 */
	public static final String NOTIFICATION_SERVICE = "monitoring.notification.service.url";
	
	
	/**
	 * @return url to notification Service
	 */
	public String getNotificationService();


	

	
	

	
	
}
