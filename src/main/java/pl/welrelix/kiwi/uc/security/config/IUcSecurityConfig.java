package pl.welrelix.kiwi.uc.security.config;

import pl.welrelix.kiwi.conf.IConfiguration;
import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.persistence.api.IPersistenceInfo;
import pl.welrelix.kiwi.uc.config.ISerialPortConfig;
import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.uc.protocol.IDataFrameFormat;

/**
 * Config for security module
 * 
 * 
 */
public interface IUcSecurityConfig extends IConfiguration, ISerialPortConfig, IPersistenceInfo, IUcBoardInfo,
		IDataFrameFormat, IMailConfigInfo {

	/**
	 * Checks if uc security module is enabled
	 * 
	 * @return flag if it is on or off
	 */
	public boolean isModuleUcSecurityEnabled();

	/**
	 * Reads if mailing service is enabled
	 * 
	 * @return flag if mailing service is enabled
	 */
	public boolean isModuleNotificationEnabled();
}
