/*
 * Supplies the serial-layer parts derived from one security config: a board-info view and new
 * communication and protocol builders. The config given to the constructor backs all three, so
 * every part reflects the same settings. The board-info object is created once and returned on
 * each call, while each builder getter constructs a new builder every time.
 */
package pl.welrelix.kiwi.uc.security.service.impl;

import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.uc.internal.serial.builder.AbstractUcCommBuilder;
import pl.welrelix.kiwi.uc.internal.serial.builder.ConfigBasedUcCommBuilder;
import pl.welrelix.kiwi.uc.protocol.builder.AbstractSerialProtocolBuilder;
import pl.welrelix.kiwi.uc.protocol.builder.ConfigSerialProtocolBuilder;
import pl.welrelix.kiwi.uc.security.config.IUcSecurityConfig;

public class BuilderPartsProvider {

	private IUcSecurityConfig securityConfig;
	private IUcBoardInfo ucBoardInfo;

	public BuilderPartsProvider(IUcSecurityConfig securityConfig) {
		this.securityConfig = securityConfig;
		// The inner class reads through the enclosing securityConfig on every call, so no values
		// are copied at construction time and a null config only fails when one of its getters is
		// first used.
		this.ucBoardInfo = new UcBoardInfoProvider();
	}

	public IUcBoardInfo getUcBoardInfo() {
		return this.ucBoardInfo;
	}

	/**
	 * The declared ResourceNotFoundException can only arise from this construction, as it is the
	 * method's sole statement.
	 */
	public AbstractUcCommBuilder getUcCommunicationBuilder() throws ResourceNotFoundException {
		return new ConfigBasedUcCommBuilder(securityConfig);
	}

	public AbstractSerialProtocolBuilder getUcDataProtocolBuilder() {
		return new ConfigSerialProtocolBuilder(securityConfig);
	}

	private class UcBoardInfoProvider implements IUcBoardInfo {

		public String getBoardId() {
			return securityConfig.getBoardId();
		}

		@Override
		public boolean keepSerialAlive() {
			return securityConfig.keepSerialAlive();
		}

		public int getDeamonTimePeriod() {
			return securityConfig.getDeamonTimePeriod();
		}

		@Override
		public int getUcOperationTimeout() {
			return securityConfig.getUcOperationTimeout();
		}

		@Override
		public int getNumberOfUcRetries() {
			return securityConfig.getNumberOfUcRetries();
		}

		public int getMaxNumberOfSerialReconnects() {
			return securityConfig.getMaxNumberOfSerialReconnects();
		}

	}

}
