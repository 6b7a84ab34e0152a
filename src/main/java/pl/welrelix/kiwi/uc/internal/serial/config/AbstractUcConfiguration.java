/*
 * Serial port settings backed by a configuration resource. The constructor hands the resource,
 * format and mode to ConfigurationImpl, each int getter looks up its ISerialPortConfig key with
 * getProperty and parses the text, and getUcSerialPort returns the port name as stored. Concrete
 * subclasses choose the resource, and an instance can feed ConfigBasedUcCommBuilder as its
 * ISerialPortConfig.
 */
package pl.welrelix.kiwi.uc.internal.serial.config;

import java.util.ArrayList;
import java.util.List;

import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.conf.impl.ConfigurationImpl;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.uc.config.ISerialPortConfig;

public abstract class AbstractUcConfiguration extends ConfigurationImpl
	implements ISerialPortConfig {

    private List<String> requiredKeys;

    public AbstractUcConfiguration(String configResource,
	    IConfigFormat configFormat, IConfigMode configMode)
	    throws ResourceNotFoundException {
	super(configResource, configFormat, configMode);
    }

    /**
     * The seven ISerialPortConfig keys are added to the field's list, which is created on the
     * first call.
     */
    public List<String> getRequiredKeys() {
	if (requiredKeys == null) {
	    requiredKeys = new ArrayList<>();
	}
	requiredKeys.add(SERIAL_PORT);
	requiredKeys.add(SERIAL_DATA_BITS);
	requiredKeys.add(SERIAL_DATA_MAX_LENGTH);
	requiredKeys.add(SERIAL_DATA_RATE);
	requiredKeys.add(SERIAL_PARITY);
	requiredKeys.add(SERIAL_STOP_BITS);
	requiredKeys.add(SERIAL_TIMEOUT);

	return requiredKeys;
    }

    @Override
    public int getDataLineMaxLength() {
	// Integer.parseInt reads a decimal int, so a stored "9600" under serial.data.rate gives 9600
	// in getDataRate. If getProperty returns null or text such as " 9600" or "9600bps", parseInt
	// throws NumberFormatException; every int getter below follows this same pattern.
	String property = getProperty(SERIAL_DATA_MAX_LENGTH);
	return Integer.parseInt(property);
    }

    @Override
    public int getPortTimeout() {
	String property = getProperty(SERIAL_TIMEOUT);
	return Integer.parseInt(property);
    }

    @Override
    public int getDataRate() {
	String property = getProperty(SERIAL_DATA_RATE);
	return Integer.parseInt(property);
    }

    @Override
    public int getDataBits() {
	String property = getProperty(SERIAL_DATA_BITS);
	return Integer.parseInt(property);
    }

    @Override
    public int getStopBits() {
	String property = getProperty(SERIAL_STOP_BITS);
	return Integer.parseInt(property);
    }

    @Override
    public int getParity() {
	String property = getProperty(SERIAL_PARITY);
	return Integer.parseInt(property);
    }

    @Override
    public void setDataLineMaxLength(int dataLineMaxLength) {
	throw new RuntimeException("Method setDataLineMaxLength not implemented");
    }

    @Override
    public void setPortTimeout(int portTimeout) {
	throw new RuntimeException("Method setPortTimeout not implemented");
    }

    @Override
    public void setDataRate(int dataRate) {
	throw new RuntimeException("Method setDataRate not implemented");
    }

    @Override
    public void setDataBits(int dataBits) {
	throw new RuntimeException("Method setDataBits not implemented");
    }

    @Override
    public void setStopBits(int dataStopBits) {
	throw new RuntimeException("Method setStopBits not implemented");
    }

    @Override
    public void setParity(int parity) {
	throw new RuntimeException("Method setParity not implemented");
    }

    @Override
    public String getUcSerialPort() {
	// Unlike the int getters, the port name is returned unparsed, exactly as getProperty gives it.
	return getProperty(SERIAL_PORT);
    }

    @Override
    public void setUcSerialPort(String serialPort) {
	throw new RuntimeException("Method setUcSerialPort is not implemented");
    }

}
