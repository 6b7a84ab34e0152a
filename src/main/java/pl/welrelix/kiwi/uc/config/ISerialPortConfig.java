/*
 * Serial link settings shared by the builders and the serial communication: int getters and
 * setters for timeout, rate, data bits, stop bits, parity and line length, plus the port name.
 * AbstractUcConfiguration reads the values from a configuration resource, while SerialConfigHolder
 * keeps them in fields.
 */
package pl.welrelix.kiwi.uc.config;

public interface ISerialPortConfig {

    /**
     * Property keys under which AbstractUcConfiguration looks up each setting.
     */
    public static final String SERIAL_DATA_MAX_LENGTH = "serial.data.line.max.size";
    public static final String SERIAL_TIMEOUT = "serial.timeout";
    public static final String SERIAL_DATA_RATE = "serial.data.rate";
    public static final String SERIAL_DATA_BITS = "serial.data.bits";
    public static final String SERIAL_STOP_BITS = "serial.stop.bits";
    public static final String SERIAL_PARITY = "serial.parity";
    public static final String SERIAL_PORT = "serial.port";

    public int getDataLineMaxLength();

    public int getPortTimeout();

    public int getDataRate();

    public int getDataBits();

    public int getStopBits();

    public int getParity();

    public void setDataLineMaxLength(int dataLineMaxLength);

    public void setPortTimeout(int portTimeout);

    public void setDataRate(int dataRate);

    public void setDataBits(int dataBits);

    public void setStopBits(int dataStopBits);

    public void setParity(int parity);

    public String getUcSerialPort();

    public void setUcSerialPort(String ucSerialPort);

}
