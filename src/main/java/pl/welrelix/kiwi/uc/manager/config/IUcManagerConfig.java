package pl.welrelix.kiwi.uc.manager.config;

import pl.welrelix.kiwi.conf.IConfiguration;
import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.uc.config.ISerialPortConfig;
import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.uc.protocol.IDataFrameFormat;

/**
 * Interface provides method to read out manager's configuration
 *
 */
public interface IUcManagerConfig extends IConfiguration, ISerialPortConfig,
		IUcBoardInfo, IDataFrameFormat, IMailConfigInfo {

   /**
    * Returns true if module notification is enabled
    * 
    * @return true if notification is enabled
    */
   boolean isModuleNotificationEnabled();
   
}
