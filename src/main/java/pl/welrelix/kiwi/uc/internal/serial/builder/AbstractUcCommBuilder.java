package pl.welrelix.kiwi.uc.internal.serial.builder;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;

/**
 * Abstract builder for creating uc controller connection. The objects of this
 * class are used by {@link UcCommunicationDirector}.
 */
public abstract class AbstractUcCommBuilder {

    /**
     * Set by buildSerialCommunicationBase and used by getUcCommunication, so the two must run in
     * that order.
     */
    protected IUcCommunicationApi serialCommunication;

    /**
     * Create the base serial communication object for the uC controller.
     */
    protected abstract void buildSerialCommunicationBase();

    /**
     * Return prepared controller communication.
     * 
     * @return the communication with an opened serial port
     */
    protected abstract IUcCommunicationApi getUcCommunication()
	    throws UcGenericException;

}
