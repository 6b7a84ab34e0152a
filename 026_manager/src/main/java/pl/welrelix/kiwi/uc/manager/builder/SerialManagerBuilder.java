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
 * Assembles a DefaultUcManager from persistence, mail, frame-format, port and board settings held
 * in this builder.
 */
public class SerialManagerBuilder
        extends
        AbstractSerialManagerBuilder<ISerialDataInfo>

{
    private Log log = LogFactory
            .getLog(SerialManagerBuilder.class);

    private ISerialPortConfig portConfig;
    private IDataFrameFormat dataFrameFormat;
    private IPersistenceInfo persistenceInfo;
    private IUcBoardInfo ucBoardInfo;
    private IMailConfigInfo mailConfigInfo;

    public SerialManagerBuilder(
            IPersistenceInfo persistenceInfo,
            IMailConfigInfo mailConfigInfo,
            IDataFrameFormat dataFrameFormat,
            ISerialPortConfig portConfig,
            IUcBoardInfo ucBoardInfo
            )
    {

        this.persistenceInfo = persistenceInfo;
        this.mailConfigInfo = mailConfigInfo;
        this.dataFrameFormat = dataFrameFormat;
        this.portConfig = portConfig;
        this.ucBoardInfo = ucBoardInfo;

    }

    @Override
    protected void buildSerialCommunicationBase()
            throws UcGenericException
    {
        log.debug("Building buildSerialCommunicationBase ...");

        UcCommunicationDirector ucCommunicationDirector =
                new UcCommunicationDirector();
        AbstractUcCommBuilder builder =
                new ManagedConfigBasedUcCommBuilder(
                        this.portConfig);

        // buildSerialManager reads this field, so this step must run before it.
        this.ucCommunicationApi =
                ucCommunicationDirector.createUcCommunication(builder);

        log.debug("buildSerialCommunicationBase build done.");

    }

    @Override
    protected void buildSerialManager() throws UcGenericException
    {
        log.debug("Building Serial Manager...");

        // Needs ucCommunicationApi and serialDataHandler already set by the earlier steps;
        // otherwise the manager gets nulls.
        this.ucManager = new DefaultUcManager(
                this.ucBoardInfo,
                this.persistenceInfo,
                this.mailConfigInfo,
                this.ucCommunicationApi,
                this.serialDataHandler
                );

        log.debug("Serial Manager build done.");
    }

    /**
     * Leaves every configuration field null, so the build steps only have something to pass on
     * when the five-argument constructor was used.
     */
    public SerialManagerBuilder()
    {
    }

    @Override
    protected void buildPersistenceProvider()
    {

        // The persistence settings object itself serves as the provider; nothing new is created.
        this.persistenceProvider =
                this.persistenceInfo;

    }

    @Override
    protected void buildSerialCommunicationProtocol()
            throws
            UcGenericException
    {
        log.debug("Building Serial Protocol ...");
        SerialDataDirector serialDataDirector = new SerialDataDirector();
        AbstractSerialProtocolBuilder builder =
                new ConfigSerialProtocolBuilder(
                        this.dataFrameFormat);
        // buildSerialManager hands this handler to DefaultUcManager, so the protocol must be built
        // before the manager.
        this.serialDataHandler =
                serialDataDirector.createSerialDataHandler(builder);

        log.debug("Serial Protocol. Done");

    }

    @Override
    protected IUcManager<ISerialDataInfo>
            getSerialManager()
                    throws
                    UcGenericException
    {

        // Registers the data listener on every call, so each call adds another registration;
        // ucManager must already be built.
        this.ucManager.addSerialDataListener();

        return this.ucManager;
    }
}
