package pl.welrelix.kiwi.uc.internal.serial;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.listener.ISerialDataListener;

/**
 * Interface responsible for the serial communication. This interface should be
 * used for the whole communication over serial port.
 * 
 */
public interface IUcCommunicationApi {

    /**
     * Sends data over the port opened by openSerialPort.
     */
    public void write(String data) throws UcGenericException;

    /**
     * Opens the named port. Builders call this as their final step before handing the object out.
     */
    public void openSerialPort(String serialPortName)
	    throws UcGenericException;

    public String getSerialPort();

    public void closeSerialPort() throws UcGenericException;

    /**
     * Registers a listener for incoming serial data. This may fail, for example before a port is
     * open.
     */
    public void addDataOnSerialObserver(ISerialDataListener listener)
	    throws UcGenericException;

    public void removeDataOnSerialObserver(ISerialDataListener listener);

}
