/*
 * Plugs one IUcSecurityConfig, taken from the factory at construction, into the hooks of
 * UcAbstractSecurityService. Serial port, notification settings, persistence and board info all
 * come from that config, the last of these through a BuilderPartsProvider. A new
 * SerialManagerBuilder is made on each call, with the config in every argument. init calls
 * super.init() only when the module is enabled; otherwise it just logs and returns.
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
import pl.welrelix.kiwi.uc.security.service.UcAbstractSecurityService;

public class DefaultUcSecurityService extends UcAbstractSecurityService {

    private Log log = LogFactory.getLog(DefaultUcSecurityService.class);

    private BuilderPartsProvider builderPartsProvider;

    private IUcSecurityConfig securityConfig;

    public DefaultUcSecurityService() throws ResourceNotFoundException {
	// The config is fetched once here and kept. Every later getter except getPersistanceInfo uses
	// this stored instance, either directly or through the provider built from it.
	securityConfig = UcSecurityConfigFactory.getInstance();
	builderPartsProvider = new BuilderPartsProvider(securityConfig);

    }

    @Override
    public void init() throws UcGenericException, ResourceNotFoundException {
	if (securityConfig.isModuleUcSecurityEnabled()) {
	    super.init();
	} else {
	    log.info("----- UC Security Module is DISABLED -----");
	}
    }

    @Override
    public String getDefaultSerialPort() {
	return securityConfig.getUcSerialPort();
    }

    @Override
    public IMailConfigInfo getNotificationInfo() {
	return this.securityConfig;
    }

    @Override
    public AbstractSerialManagerBuilder<ISerialDataInfo> getSerialManagerBuilder()
	    throws ResourceNotFoundException {
	// The config is assignable to every parameter type, so the one object is passed five times.
	// The local only pins the first argument's static type.
	IPersistenceInfo persistenceInfo = this.securityConfig;

	return new SerialManagerBuilder(persistenceInfo, this.securityConfig, this.securityConfig,
		this.securityConfig, this.securityConfig);
    }

    @Override
    public IPersistenceInfo getPersistanceInfo() throws ResourceNotFoundException {
	// Unlike the other getters, this one repeats the factory lookup rather than using the field.
	return UcSecurityConfigFactory.getInstance();
    }

    @Override
    public IUcBoardInfo getUcBoardInfo() {
	return this.builderPartsProvider.getUcBoardInfo();
    }
}
