/*
 * Plain in-memory ISerialPortConfig: each setter stores its argument in a field and each getter
 * returns it unchecked, so any int is accepted, including negative values. DefaultUcCommBuilder
 * creates one and fills it through its chained setters.
 */
package pl.welrelix.kiwi.uc.internal.serial.config;

import pl.welrelix.kiwi.uc.config.ISerialPortConfig;

public class SerialConfigHolder implements ISerialPortConfig {

    /**
     * The int fields start at 0 until set, so a holder left untouched reports 0 for parity, stop
     * bits, data bits, rate, timeout and line length.
     */
    private int parity;
    private int dataStopBits;
    private int dataBits;
    private int dataRate;
    private int portTimeout;
    private int dataLineMaxLength;

    /**
     * Null until setUcSerialPort is called.
     */
    private String serialPort;

    public SerialConfigHolder() {
    }

    /**
     * @return the dataLineMaxLength
     */
    @Override
    public int getDataLineMaxLength() {
	return dataLineMaxLength;
    }

    /**
     * @return the portTimeout
     */
    @Override
    public int getPortTimeout() {
	return portTimeout;
    }

    /**
     * @return the dataRate
     */
    @Override
    public int getDataRate() {
	return dataRate;
    }

    /**
     * @return the dataBits
     */
    @Override
    public int getDataBits() {
	return dataBits;
    }

    /**
     * @return the dataStopBits
     */
    @Override
    public int getStopBits() {
	return dataStopBits;
    }

    /**
     * @return the parity
     */
    @Override
    public int getParity() {
	return parity;
    }

    @Override
    public void setDataLineMaxLength(int dataLineMaxLength) {
	this.dataLineMaxLength = dataLineMaxLength;
    }

    @Override
    public void setPortTimeout(int portTimeout) {
	this.portTimeout = portTimeout;
    }

    @Override
    public void setDataRate(int dataRate) {
	this.dataRate = dataRate;
    }

    @Override
    public void setDataBits(int dataBits) {
	this.dataBits = dataBits;
    }

    @Override
    public void setStopBits(int dataStopBits) {
	this.dataStopBits = dataStopBits;
    }

    @Override
    public void setParity(int parity) {
	this.parity = parity;
    }

    @Override
    public String getUcSerialPort() {
	// DefaultUcCommBuilder never calls setUcSerialPort, so for its holder this returns null.
	return serialPort;
    }

    @Override
    public void setUcSerialPort(String serialPort) {
	this.serialPort = serialPort;
    }

}
