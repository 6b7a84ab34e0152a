package pl.welrelix.kiwi.uc.protocol.builder;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.protocol.ISerialDataHandler;

/**
 * The Class SerialDataDirector.
 */
public class SerialDataDirector {

	/**
	 * Creates the serial data handler.
	 *
	 * @param builder the abstract serial protocol builder.
	 * @return the serial data handler
	 * @throws UcGenericException the uc generic exception
	 */
	public ISerialDataHandler createSerialDataHandler(AbstractSerialProtocolBuilder builder)
				throws UcGenericException {
		// Delegates to the builder, which makes a new handler each time this is called.
		return builder.getSerialDataHandler();
	}

}
