/*
 * Adapts one IUcSecurityConfig to the hooks of UcAbstractAdminSecurityService for the admin side
 * of the security module. The constructor fetches the config from the factory and wraps it in a
 * BuilderPartsProvider. The overridden getters then answer from that same object, which serves as
 * persistence, mail and serial settings at once. init is gated on the module flag: when the module
 * is disabled, super.init() is never called and only a log line is written.
 */
package pl.welrelix.kiwi.uc.security.service.impl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.persistence.api.IPersistenceInfo;
import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.uc.manager.builder.AbstractSerialManagerBuilder;
import pl.welrelix.kiwi.uc.manager.builder.SerialManagerBuilder;
import pl.welrelix.kiwi.uc.security.config.IUcSecurityConfig;
import pl.welrelix.kiwi.uc.security.config.factory.UcSecurityConfigFactory;
import pl.welrelix.kiwi.uc.security.service.UcAbstractAdminSecurityService;

public class DefaultUcSecurityAdminService extends
	UcAbstractAdminSecurityService {

    private Log log = LogFactory.getLog(DefaultUcSecurityAdminService.class);

    private BuilderPartsProvider builderPartsProvider;

    private IUcSecurityConfig securityConfig;

    public DefaultUcSecurityAdminService() throws ResourceNotFoundException {
	securityConfig = UcSecurityConfigFactory.getInstance();
	builderPartsProvider = new BuilderPartsProvider(securityConfig);
    }

    @Override
    public void init() throws UcGenericException, ResourceNotFoundException {
	if (securityConfig.isModuleUcSecurityEnabled()) {
	    super.init();
	} else {
	    log.info("----- UC Security Admin Module is DISABLED -----");
	}
    }

    @Override
    public String getDefaultSerialPort() {
	return securityConfig.getUcSerialPort();
    }

    @Override
    public IPersistenceInfo getPersistanceInfo() throws ResourceNotFoundException {
	// Asks the factory again instead of returning the stored field, so whether this is the same
	// object as securityConfig depends on the factory.
	return UcSecurityConfigFactory.getInstance();
    }

    @Override
    public IMailConfigInfo getNotificationInfo() {
	return this.securityConfig;
    }

    @Override
    public IUcBoardInfo getUcBoardInfo() {
	return this.builderPartsProvider.getUcBoardInfo();
    }

    @Override
    public AbstractSerialManagerBuilder<ISerialDataInfo> getSerialManagerBuilder()
	    throws ResourceNotFoundException {
	// The same config object fills all five constructor arguments. The typed local only fixes the
	// static type of the first argument as IPersistenceInfo.
	IPersistenceInfo persistenceInfo = this.securityConfig;

	return new SerialManagerBuilder(persistenceInfo, this.securityConfig, this.securityConfig,
		this.securityConfig, this.securityConfig);
    }

}
