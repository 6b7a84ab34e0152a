/*
 * Builds serial communication whose settings and port name both come from one ISerialPortConfig.
 * The base step wraps the config in UcSerialCommunicationImpl, then the second step opens the
 * configured port and returns that same object.
 */
package pl.welrelix.kiwi.uc.internal.serial.builder;

import pl.welrelix.kiwi.uc.config.ISerialPortConfig;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.internal.serial.impl.UcSerialCommunicationImpl;

/**
 * Builder for uC controller based on configuration provided in
 * {@link ISerialPortConfig}
 * 
 */
public class ConfigBasedUcCommBuilder extends AbstractUcCommBuilder {

    private ISerialPortConfig portConfig;

    public ConfigBasedUcCommBuilder(ISerialPortConfig portConfig) {
	super();
	this.portConfig = portConfig;
    }

    @Override
    protected void buildSerialCommunicationBase() {
	serialCommunication = new UcSerialCommunicationImpl(portConfig);
    }

    @Override
    protected IUcCommunicationApi getUcCommunication()
	    throws UcGenericException {
	// Needs buildSerialCommunicationBase to have run first, as UcCommunicationDirector ensures;
	// otherwise serialCommunication is still null here.
	serialCommunication.openSerialPort(portConfig.getUcSerialPort());
	return this.serialCommunication;
    }

    public ISerialPortConfig getPortConfig() {
	return portConfig;
    }

}
