package pl.welrelix.kiwi.uc.manager.builder;

import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.manager.api.IUcManager;

/**
 * Serial manager director allows to manage building process of uC Serial
 * manager.
 * 
 *
 * @param <T> queue object type
 * @see AbstractSerialManagerBuilder
 */
public class SerialManagerDirector<T> {

    
	/**
	 * Empty constructor.
	 */
	public SerialManagerDirector() {}
	
	/**
	 * Create serial manager for UC board using builder parameters.
	 * @param builder builder used to create the manager
	 * @return built serial manager
	 * @throws UcGenericException
	 */
	public IUcManager<T> createSerialManager(AbstractSerialManagerBuilder<T> builder)
	throws UcGenericException {

		// This order matters: the manager step reads the communication API and data handler
		// produced by the two steps before it. Reordering would hand it null parts.
		builder.buildPersistenceProvider();
		builder.buildSerialCommunicationBase();
		builder.buildSerialCommunicationProtocol();
		builder.buildSerialManager();
		
		return builder.getSerialManager();
	}
}
