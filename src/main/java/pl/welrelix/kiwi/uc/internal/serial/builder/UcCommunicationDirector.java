package pl.welrelix.kiwi.uc.internal.serial.builder;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;

/**
 * Main uc controller serial communication builder class.
 * 
 */
public class UcCommunicationDirector {

    /**
     * Has no state, so one instance can serve any number of builders.
     */
    public UcCommunicationDirector() {
    }

    /**
     * Communication construction method. It can create communication for the
     * serial depending on construction parameters set in the
     * {@link AbstractUcCommBuilder} concrete instance.
     * 
     * @param ucCommunicationBuilder
     *            - concrete instance of class {@link AbstractUcCommBuilder}.
     * @return {@link IUcCommunicationApi} instance of object providing API
     *         method for serial port communication.
     */
    public IUcCommunicationApi createUcCommunication(
	    AbstractUcCommBuilder ucCommunicationBuilder)
	    throws UcGenericException {
	// Creates the base object first, because getUcCommunication opens the port on the object made
	// here.
	ucCommunicationBuilder.buildSerialCommunicationBase();
	// Any failure to open the port is thrown to the caller, and no object is returned.
	return ucCommunicationBuilder.getUcCommunication();
    }

}
