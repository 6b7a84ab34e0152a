/*
 * Serial communication builder whose base-building step creates a UcSerialCommunicationImpl from
 * the port configuration given to the constructor, and which exposes that instance to subclasses.
 */
package pl.welrelix.kiwi.uc.manager.serial.builder;

import pl.welrelix.kiwi.uc.config.ISerialPortConfig;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.internal.serial.builder.ConfigBasedUcCommBuilder;
import pl.welrelix.kiwi.uc.internal.serial.impl.UcSerialCommunicationImpl;

public class ManagedConfigBasedUcCommBuilder extends ConfigBasedUcCommBuilder {
	
	public ManagedConfigBasedUcCommBuilder(ISerialPortConfig pPortConfig) {
		super(pPortConfig);
	}

	@Override
	protected void buildSerialCommunicationBase() {
		serialCommunication = new UcSerialCommunicationImpl(getPortConfig());
	}

	/**
	 * Returns the field set by buildSerialCommunicationBase, so it should be called only after
	 * that build step has run.
	 */
	protected IUcCommunicationApi getUcCommunication() throws UcGenericException {
		return serialCommunication;
	}

}
