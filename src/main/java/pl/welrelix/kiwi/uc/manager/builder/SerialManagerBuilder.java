package pl.welrelix.kiwi.uc.manager.builder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.persistence.api.IPersistenceInfo;
import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.config.ISerialPortConfig;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.uc.internal.serial.builder.AbstractUcCommBuilder;
import pl.welrelix.kiwi.uc.internal.serial.builder.UcCommunicationDirector;
import pl.welrelix.kiwi.uc.manager.DefaultUcManager;
import pl.welrelix.kiwi.uc.manager.api.IUcManager;
import pl.welrelix.kiwi.uc.manager.serial.builder.ManagedConfigBasedUcCommBuilder;
import pl.welrelix.kiwi.uc.protocol.IDataFrameFormat;
import pl.welrelix.kiwi.uc.protocol.builder.AbstractSerialProtocolBuilder;
import pl.welrelix.kiwi.uc.protocol.builder.ConfigSerialProtocolBuilder;
import pl.welrelix.kiwi.uc.protocol.builder.SerialDataDirector;

/**
 * Default serial manager builder. Generates a serial manager for pre-configured
 * uController boards. Manager handles data and queues.
 *
 */
public class SerialManagerBuilder extends
		AbstractSerialManagerBuilder<ISerialDataInfo> {

	private Log log = LogFactory.getLog(SerialManagerBuilder.class);
	
	/** Serial manager configuration. */
	private ISerialPortConfig portConfig;
	
	/** Serial data frame formatting for transmission. */
	private IDataFrameFormat dataFrameFormat;
	
	/** Persistence info. */
	private IPersistenceInfo persistenceInfo;
	
	/** UC board info. */
	private IUcBoardInfo ucBoardInfo;
	
	/** Mail configuration parameters. */
	private IMailConfigInfo mailConfigInfo;
	
	/**
	 * Constructs SerialManagerBuilder with given parameters.
	 * @param persistenceInfo {@link IPersistenceInfo} persistence info
	 * @param mailConfigInfo {@link IMailConfigInfo} mail configuration
	 * @param dataFrameFormat {@link IDataFrameFormat} serial data frame format
	 * @param portConfig {@link ISerialPortConfig} serial manager configuration
	 * @param ucBoardInfo {@link IUcBoardInfo} serial board configuration
	 */
	public SerialManagerBuilder(IPersistenceInfo persistenceInfo,
			IMailConfigInfo mailConfigInfo,
			IDataFrameFormat dataFrameFormat ,
			ISerialPortConfig portConfig,
			IUcBoardInfo ucBoardInfo) {
		
		this.persistenceInfo = persistenceInfo;
		this.mailConfigInfo = mailConfigInfo;
		this.dataFrameFormat = dataFrameFormat;
		this.portConfig = portConfig;
		this.ucBoardInfo = ucBoardInfo;
	}

	@Override
	protected void buildSerialCommunicationBase() throws UcGenericException {
		log.debug("Building buildSerialCommunicationBase ...");
		UcCommunicationDirector ucCommunicationDirector = new UcCommunicationDirector();
		// The communication layer is built from the serial port configuration given to the
		// constructor.
		AbstractUcCommBuilder builder = new ManagedConfigBasedUcCommBuilder(portConfig);
		ucCommunicationApi = ucCommunicationDirector.createUcCommunication(builder);
		log.debug("buildSerialCommunicationBase build done.");
	}
	
	@Override
	protected void buildSerialManager() throws UcGenericException {
		log.debug("Building Serial Manager...");
		// Needs the communication API and the serial data handler, so both the base and the
		// protocol must be built before this runs.
		ucManager = new DefaultUcManager(ucBoardInfo, persistenceInfo, mailConfigInfo, ucCommunicationApi,
				serialDataHandler);
		log.debug("Serial Manager build done.");
	}
	
	
	/**
	 * This constructor should be used carefully.
	 */
	public SerialManagerBuilder() {}
		
	@Override
	protected void buildPersistenceProvider() {
		// The persistence info doubles as the persistence provider; the no-argument constructor
		// leaves it null.
		this.persistenceProvider = this.persistenceInfo;
	}
	
	@Override
	protected void buildSerialCommunicationProtocol()
			throws UcGenericException {
		
		log.debug("Building Serial Protocol ...");
		SerialDataDirector serialDataDirector = new SerialDataDirector();
		AbstractSerialProtocolBuilder builder = new ConfigSerialProtocolBuilder(dataFrameFormat);
		this.serialDataHandler = serialDataDirector.createSerialDataHandler(builder);
		log.debug("Serial Protocol. Done");
	}

	@Override
	protected IUcManager<ISerialDataInfo> getSerialManager() throws UcGenericException {
		// Null until buildSerialManager has run.
		return this.ucManager;
	}

}
