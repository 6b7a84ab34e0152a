package pl.welrelix.kiwi.uc.protocol.builder;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.protocol.ISerialDataHandler;

/**
 * The Class AbstractSerialProtocolBuilder. 
 */
public abstract class AbstractSerialProtocolBuilder {

	/**
	 * Gets the serial data handler.
	 *
	 * @return the serial data handler
	 * @throws UcGenericException the uc generic exception
	 */
	protected abstract ISerialDataHandler getSerialDataHandler() throws UcGenericException;
	
}
