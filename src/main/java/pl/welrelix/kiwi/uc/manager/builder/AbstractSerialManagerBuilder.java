package pl.welrelix.kiwi.uc.manager.builder;

import pl.welrelix.kiwi.persistence.api.IPersistenceInfo;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.manager.api.IUcManager;
import pl.welrelix.kiwi.uc.protocol.ISerialDataHandler;

/**
 * This builder generate default manager object.
 * 
 * @param <T>
 *            queue object
 */
public abstract class AbstractSerialManagerBuilder<T> {

	/** Manager to build. */
	protected IUcManager<T> ucManager;

	/** uC serial connection port. */
	protected IUcCommunicationApi ucCommunicationApi;
	
	/** Serial data handler */
	protected ISerialDataHandler serialDataHandler;
	
	/** Persistence metadata provider. */
	protected IPersistenceInfo persistenceProvider;
	
	/**
	 * Build base for serial communication.
	 * 
	 * @throws UcGenericException
	 *             in case of board detection failure
	 */
	protected abstract void buildSerialCommunicationBase()
	throws UcGenericException;

	/**
	 * Build serial data handler.
	 * 
	 * @throws UcGenericException
	 *             in case of board detection failure
	 */
	protected abstract void buildSerialCommunicationProtocol() throws UcGenericException;
	
	/**
	 * Build uC persistence data provider.
	 */
	protected abstract void buildPersistenceProvider();
 
	/**
	 * Build serial manager.
	 * 
	 * @throws UcGenericException
	 *             in case of any error
	 */
	protected abstract void buildSerialManager() throws UcGenericException;

	/**
	 * Serial manager built using builder.
	 * 
	 * @return manager after it is built.
	 * @throws UcGenericException
	 *             in case of any error
	 */
	protected abstract IUcManager<T> getSerialManager() throws UcGenericException;
}
