package pl.welrelix.kiwi.uc.internal.serial.impl;

import java.util.Arrays;
import java.util.Observable;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.uc.config.ISerialPortConfig;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.internal.serial.listener.ISerialDataListener;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Serial port access behind the communication API; complete lines read from the port are passed to
 * registered observers through Observable.
 */
public class UcSerialCommunicationImpl extends Observable implements IUcCommunicationApi {

    private static Log log = LogFactory.getLog(UcSerialCommunicationImpl.class);
    private SerialPort serialPort;
    private SerialEventListener serialEventListener;
    private ISerialPortConfig portConfig;
    
    public UcSerialCommunicationImpl(ISerialPortConfig portConfig) {
        super();
        this.portConfig = portConfig;
    }

    @Override
    public synchronized void closeSerialPort() throws UcGenericException {
    	try {
	    	if (serialPort != null) {
	            serialPort.removeEventListener();        
	            this.deleteObservers();
	            serialEventListener = null;
	            serialPort.closePort();
	    	}
    	} catch (Exception e) {
    		throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, "Failed to close serial port");
    	}
    }

    @Override
    public void addDataOnSerialObserver(ISerialDataListener dataObserver) throws UcGenericException {
    	this.addObserver(dataObserver);
        log.warn("======================= countObservers()=" + this.countObservers());
        notifyOnDataAvailable();
    }

    @Override
    public void removeDataOnSerialObserver(ISerialDataListener dataObserver) {
        this.deleteObserver(dataObserver);
    }
    
    @Override
    public synchronized void write(String inputData) throws UcGenericException {
    	if (FormTools.isNull(inputData)) {
    		throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, "The provided data string is empty.");
    	}
    	if (serialPort == null) {
    		throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, "Serial I/O Error. Port not initialised.");
    	}
    	try {
    		String message = inputData.trim();
    		serialPort.writeBytes(message.getBytes());
		} catch (Exception e) {
			throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, String.format("Serial I/O Error: [%s]", e.getMessage()));
		}
        // brief pause after each write
        try {
			// Holds the lock about 5 ms after each write, which spaces consecutive writes; an
			// interrupt is swallowed and the interrupt flag is not restored.
			Thread.sleep(5);
		} catch (InterruptedException e) {
		}
    }
    
    @Override
    public synchronized void openSerialPort(String serialPortName) throws UcGenericException {
       
        try {
            serialPort = new SerialPort(serialPortName);
            serialPort.openPort();
            log.info(String.format("SerialConfig: [Port=%s] [Rate=%s] [DataBits=%s] [StopBits=%s] [Parity=%s] [DataMaxLine:%s]",
            						serialPortName, portConfig.getDataRate(),
            						portConfig.getDataBits(),
            						portConfig.getStopBits(),
            						portConfig.getParity(),
            						portConfig.getDataLineMaxLength()
            						));
            serialPort.setParams(portConfig.getDataRate(), portConfig.getDataBits(),
            		portConfig.getStopBits(), portConfig.getParity());
            // Only received-character events are requested, so the CTS and DSR branches of the
            // listener are not expected to fire under this mask.
            int mask = SerialPort.MASK_RXCHAR;
            serialPort.setEventsMask(mask);
        } catch (Exception exc) {
            if( serialPort != null) {
                try {
                    serialPort.closePort();
                } catch (SerialPortException e) {
                    log.error(e.getMessage());
                }
            }
            serialPort = null;
            throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, exc.getLocalizedMessage());
        }
    }

    /**
     * Registers the serial event listener on the open port, once.
     */
    protected synchronized void notifyOnDataAvailable() throws UcGenericException {
    	
        // With no open port this returns quietly; the listener is attached on a later observer
        // registration.
        if( serialPort == null) return;
        
        if( serialEventListener == null ) {     
            serialEventListener = new SerialEventListener();  
            try {
                serialPort.addEventListener(serialEventListener);
            } catch (Exception e) {
                throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, e.getLocalizedMessage());
            }
        }
    }

    @Override
    public String getSerialPort() {
        // after a failed open the configured port is named, so a reconnect can reopen it
        return (serialPort != null) ? serialPort.getPortName() : portConfig.getUcSerialPort();
    }

    /**
     * @return the portConfig
     */
    public ISerialPortConfig getPortConfig() {
        return portConfig;
    }

	/****************************************************************************
	 * 
	 *	SerialEventListener class - also checks that a data line does not exceed the configured max length
	 */
	private class SerialEventListener implements SerialPortEventListener {

		/**
		 * Buffers a partial line across events until a newline arrives; it is accessed under the
		 * listener's own lock.
		 */
		private StringBuffer result = new StringBuffer();
		private boolean lineComplete;
		/** Bytes of a read that follow a completed line. */
		private byte[] pending = new byte[0];
		
		public void serialEvent(SerialPortEvent oEvent) {
			synchronized (this) {
				if (oEvent.isRXCHAR()) {
		            try {
		                String serialData = readDataFromSerial(oEvent);
		                // A partial read still returns the buffered text, so observers are
		                // notified only when a newline has completed the line; one read may
		                // complete several lines.
		                while( lineComplete ) {
		                    if (serialData != null) serialData = serialData.trim();
		                    log.debug(String.format("Line=<%s>", serialData));
		                    setChanged();
		                    // notify only if the line has finished, otherwise wait for the rest
		                    notifyObservers(serialData);
		                    lineComplete = false;
		                    serialData = takeLine(pending);
		                }
		            } catch (Exception e) {
		                log.error(String.format("Data read error: [%s]", e.getMessage()));
		                e.printStackTrace();
		            }
		        } else if (oEvent.isCTS()) {
		            if (oEvent.getEventValue() == 1) {
		                log.debug("CTS - ON");
		            } else {
		                log.debug("CTS - OFF");
		            }
		        } else if (oEvent.isDSR()) {
		            if (oEvent.getEventValue() == 1) {
		                log.debug("DSR - ON");
		            } else {
		                log.debug("DSR - OFF");
		            }
		        }
			}
		}

		/**
		 * Rejects the event when buffered plus incoming bytes reach the configured maximum, e.g.
		 * 60 buffered + 40 incoming with max 100 fails. On that failure the buffered line and the
		 * incoming bytes are dropped, so reading goes on with the next data.
		 */
		private String readDataFromSerial(SerialPortEvent oEvent) throws UcGenericException {
			try {
			    int len = result.length() + oEvent.getEventValue();
			    if( len >= portConfig.getDataLineMaxLength()) {
			        result = new StringBuffer();
			        serialPort.readBytes(oEvent.getEventValue());
			        throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
			                String.format("Data line max [%s] size exceeded [%s].", 
			                		portConfig.getDataLineMaxLength(), len));
			     }
				byte[] data = serialPort.readBytes(oEvent.getEventValue());
				return takeLine((data != null) ? data : new byte[0]);

			} catch (Exception e) {
				throw new UcGenericException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, e.getLocalizedMessage());
			}
		}

		/**
		 * Appends the bytes up to the first newline to the buffered line; the bytes after it are
		 * kept in pending for the next line.
		 */
		private String takeLine(byte[] data) {
				int size = data.length;
				pending = new byte[0];
				for (int i = 0; i < size; ++i) {
				    if (data[i] == '\n'){
				        // The bytes before the newline are appended; a CR before it is trimmed
				        // off with the line.
				        result.append(new String(data, 0, i));
				        String dataLine = result.toString();
				        result = new StringBuffer();
				        pending = Arrays.copyOfRange(data, i + 1, size);
				        lineComplete = true;
				        return dataLine;
				    }
				}
				
				result.append(new String(data));
				return result.toString();
		}
	}

}
