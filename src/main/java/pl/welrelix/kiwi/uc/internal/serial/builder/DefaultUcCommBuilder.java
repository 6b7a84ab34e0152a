/*
 * Builds serial communication from settings given in code. The constructor takes the port name and
 * a fresh SerialConfigHolder, the chained setters fill the holder, and the director then wraps the
 * holder in UcSerialCommunicationImpl and opens the named port.
 */
package pl.welrelix.kiwi.uc.internal.serial.builder;

import pl.welrelix.kiwi.uc.config.ISerialPortConfig;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.internal.serial.config.SerialConfigHolder;
import pl.welrelix.kiwi.uc.internal.serial.impl.UcSerialCommunicationImpl;

/**
 * Builder building custom serial communication based on default
 * {@link SerialConfigHolder}.
 * 
 */
public class DefaultUcCommBuilder extends AbstractUcCommBuilder {

    private ISerialPortConfig portConfig;
    /**
     * Passed straight to openSerialPort and never stored in portConfig, so
     * portConfig.getUcSerialPort() stays null.
     */
    private String serialPortName;

    public DefaultUcCommBuilder(String serialPortName) {
	this.serialPortName = serialPortName;
	portConfig = new SerialConfigHolder();
    }

    @Override
    protected void buildSerialCommunicationBase() {
	serialCommunication = new UcSerialCommunicationImpl(this.portConfig);

    }

    @Override
    protected IUcCommunicationApi getUcCommunication()
	    throws UcGenericException {
	serialCommunication.openSerialPort(serialPortName);
	return this.serialCommunication;
    }

    /**
     * Each setter writes into the same holder and returns this, as in new
     * DefaultUcCommBuilder(name).setDataRate(9600).setDataBits(8); any value left unset stays 0.
     * Call the setters before the director runs, since the port opens right after the holder is
     * handed over.
     */
    public DefaultUcCommBuilder setPortTimeout(int portTimeout) {
	this.portConfig.setPortTimeout(portTimeout);
	return this;
    }

    public DefaultUcCommBuilder setDataRate(int dataRate) {
	this.portConfig.setDataRate(dataRate);
	return this;
    }

    public DefaultUcCommBuilder setDataBits(int dataBits) {
	this.portConfig.setDataBits(dataBits);
	return this;
    }

    public DefaultUcCommBuilder setStopBits(int dataStopBits) {
	this.portConfig.setStopBits(dataStopBits);
	return this;
    }

    public DefaultUcCommBuilder setParity(int parity) {
	this.portConfig.setParity(parity);
	return this;
    }

    public DefaultUcCommBuilder setDataLineMaxLength(int dataLineMaxLength) {
	this.portConfig.setDataLineMaxLength(dataLineMaxLength);
	return this;
    }

}
