/*
 * Drives a serial link to a microcontroller board through the base class queues. Callers queue SET
 * and GET frames, and process() drains them alarm-first. For each frame it encodes the item,
 * writes it to the port and pauses. GET items also register a callback holder under their property
 * id. A serial listener, attached by addSerialDataListener, decodes each incoming frame and routes
 * it by operation type. Answers go to the waiting callbacks, alarms and errors go to listeners,
 * the database and optional mail. A GET sent by the board itself is queued as HIGH and answered
 * from the latest stored state. isUcAlive combines these paths: it sends a PING GET and polls a
 * local callback until the answer arrives or the retries run out.
 */
package pl.welrelix.kiwi.uc.manager;

import java.util.Date;
import java.util.List;
import java.util.Observable;

import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.mail.MailHelper;
import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.persistence.api.IPersistenceInfo;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.client.api.IUcAlarmUpdate;
import pl.welrelix.kiwi.uc.client.api.IUcErrorUpdate;
import pl.welrelix.kiwi.uc.client.api.IUcUpdate;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.uc.internal.serial.IUcCommunicationApi;
import pl.welrelix.kiwi.uc.internal.serial.listener.ISerialDataListener;
import pl.welrelix.kiwi.uc.manager.helper.PersistenceHelper;
import pl.welrelix.kiwi.uc.manager.mail.ManagerNotification;
import pl.welrelix.kiwi.uc.manager.queue.IUcQueueAccess;
import pl.welrelix.kiwi.uc.manager.queue.Priority;
import pl.welrelix.kiwi.uc.manager.remote.UcUpdateClientFactory;
import pl.welrelix.kiwi.uc.manager.value.UcClientHolder;
import pl.welrelix.kiwi.uc.protocol.ISerialDataHandler;
import pl.welrelix.kiwi.uc.protocol.value.DataFrameValue;
import pl.welrelix.kiwi.uc.protocol.value.UcOperationType;
import pl.welrelix.kiwi.util.DateTools;

public class DefaultUcManager extends
        AbstractUcManager<ISerialDataInfo, IUcUpdate> {

    /**
     * Bundle name given to MailHelper for the alarm and error notification texts.
     */
    private static final String BUNDLE = "bundle/manager_notification";

    /**
     * Serial data listener. Service is listening to data via serial port on
     * uC-manager. When information arrives it dispatches it according to the
     * operation type (e.g. processUcResponse() informs responsible callbacks).
     */
    private UcDataSerialListener ucDataSerialListener;

    /** Persistence module info (optional) */
    private IPersistenceInfo persistenceInfo;

    /** Service keep-alive info */
    private IUcBoardInfo ucBoardInfo;

    /**
     * Daemon monitoring serial communication
     */
    private SerialDaemon<ISerialDataInfo> serialDaemon;

    private IMailConfigInfo mailConfigInfo;

    private MailHelper mailHelper;

    public DefaultUcManager(IUcBoardInfo ucBoardInfo,
            IPersistenceInfo persistenceInfo, IMailConfigInfo mailConfigInfo,
            IUcCommunicationApi ucCommunication,
            ISerialDataHandler ucDataHandler) throws UcGenericException {
        // The base constructor stores the communication module and data handler before anything
        // else here uses them.
        super(ucCommunication, ucDataHandler);

        this.ucBoardInfo = ucBoardInfo;

        this.persistenceInfo = persistenceInfo;

        this.mailConfigInfo = mailConfigInfo;
        this.mailHelper = new MailHelper(mailConfigInfo, BUNDLE);

        // The keep-alive daemon is created and started only when the board info asks for it;
        // otherwise serialDaemon stays null. It is started last, so the manager passed to it
        // already has every field assigned.
        if (ucBoardInfo.keepSerialAlive()) {
            this.serialDaemon = new SerialDaemon<ISerialDataInfo>(this,
                    ucBoardInfo, mailHelper);
            this.serialDaemon.startDaemon();
        }
    }

    @Override
    public IUcQueueAccess<ISerialDataInfo> getQueueAccessApi() {
        // The manager is its own queue access, so items added through this API feed the same
        // queues that process() drains.
        return this;
    }

    @Override
    public void addSerialDataListener() throws UcGenericException {
        IUcCommunicationApi ucCommunication = getUcCommunication();

        // Must run before any board frame can be handled, because answers, alarms, errors and
        // board-initiated GETs reach this class only through this listener. The instance is kept
        // so that cleanup() can remove the same observer.
        this.ucDataSerialListener = new UcDataSerialListener();
        ucCommunication.addDataOnSerialObserver(ucDataSerialListener);
    }

    /**
     * Determine whether uC unit is alive. The ping / pong procedure is
     * performed (with optional retry if configured) Ping - send command to uC
     * Pong - "wait" to response from uC
     * 
     * @return true - uC board is alive, false - uC doesn't responses
     * 
     */
    @Override
    public boolean isUcAlive() throws UcGenericException {
        // The ping is an ordinary GET with property id OP_PING and a local callback. processGet
        // registers it under that id, and when the board's answer for that property arrives, the
        // listener passes it to UcUpdate.ucUpdate, which stores it.
        ISerialDataInfo queueItem = new DataFrameValue(UcOperationType.OP_GET,
                OP_PING);
        UcUpdate ucUpdate = new UcUpdate();
        queueItem.setUpdateCallback(ucUpdate);

        this.addNewItem(queueItem, Priority.HIGH);

        // process() is called directly, so the ping frame is written before the waiting starts; the
        // wait holds no lock, so the serial listener can process a uC request meanwhile.
        process();

        // The loop reads the result before each sleep and once more after the last one, with at
        // most retry sleeps of the timeout each. Example: retry=3 and timeout=500 gives up to
        // three 500 ms sleeps, about 1.5 s, and four checks. With retry=0 the result is checked
        // once without waiting.
        int retry = this.ucBoardInfo.getNumberOfUcRetries();
        int ucOperationTimeout = this.ucBoardInfo.getUcOperationTimeout();

        ISerialDataInfo resultData = null;

        // communication is synchronous
        for (int i = 0; (resultData = ucUpdate.getResult()) == null
                && i < retry; i++) {

            log
                    .debug(String.format("Synchronous call [PING maxRetry=%s/%s timeout=%s]",
                    i + 1, retry, ucOperationTimeout));

            try {
                // An interrupt only cuts the current sleep short; the loop goes on checking.
                Thread.sleep(ucOperationTimeout);
            } catch (InterruptedException e) {
            }
        }

        // The board counts as alive when the returned value equals the configured board id,
        // ignoring case. With no answer, an empty value is compared instead.
        String value = (resultData != null) ? resultData.getUcPropertyValue()
                : "";
        return value.equalsIgnoreCase(getUcBoardId());
    }

    @Override
    public synchronized void process() throws UcGenericException {

        ISerialDataInfo dataValue = null;

        // Repeats until both queues are empty, taking alarm items first. The method is
        // synchronized, so a call from the listener thread waits while another thread is writing
        // frames.
        while ((dataValue = pollNext()) != null) {
            displayStatus(dataValue.getUcPropertyId());
            UcOperationType operationType = dataValue.getOperationType();

            String ucDataFrame = null;
            switch (operationType) {
            case OP_SET:
                ucDataFrame = processSet(dataValue);
                break;
            case OP_GET:
                ucDataFrame = processGet(dataValue);
                break;
            case OP_UC_GET:
                ucDataFrame = processUcGet(dataValue);
                break;
            // Unsupported types leave ucDataFrame null, so nothing is written and the item is
            // dropped after logging.
            default:
                log.error(String.format("Unsupported operation type: [%s]",
                        dataValue.getOperationTypeAsString()));
                break;
            }

            // The frame is also null when processUcGet runs with persistence disabled; then
            // nothing is sent for that item.
            if (ucDataFrame != null) {
                this.getUcCommunication().write(ucDataFrame);

                // sleeping before next operation in order to let uC "digest" a
                // command
                try {
                    // Fixed 1000 ms pause after each written frame. For example, three queued
                    // frames keep process(), and its lock, busy for at least 3 s.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }

        log.debug("Nothing to process. Pause.");
    }

    @Override
    public void cleanup() throws UcGenericException {
        // The listener is removed before the port is closed, so no more incoming data is
        // dispatched.
        this.getUcCommunication().removeDataOnSerialObserver(
                ucDataSerialListener);
        this.getUcCommunication().closeSerialPort();
    }

    @Override
    public String getUcBoardId() {
        return this.ucBoardInfo.getBoardId();
    }

    @Override
    public IUcCommunicationApi getUcCommunicationApi() {
        return getUcCommunication();
    }

    /* ****** Private methods ******** */

    private void processUcError(DataFrameValue response)
            throws UcGenericException {

        // Each error listener is called in turn. A UcGenericException from one is logged and the
        // rest are still called.
        List<IUcErrorUpdate> errorListeners = getErrorListeners();
        for (IUcErrorUpdate update : errorListeners) {
            try {
                update.ucErrorUpdate(response);
            } catch (UcGenericException e) {
                log.error(e.getLocalizedMessage());
            }
        }

        log
                .info(String.format(
                        "Error occuered: [Property=%s Message=%s]", response
                                .getUcPropertyId(), response
                                .getUcPropertyValue()));
        // The error is stored with Severity.ERROR. Mail is sent only when enabled, with body
        // arguments in this order: board id, current date-time, property id, value.
        PersistenceHelper.addEvent(response.getUcPropertyId(), response
                .getUcPropertyValue(), Severity.ERROR, this.persistenceInfo);

        if (mailConfigInfo.isEnabled()) {
            String[] subjectArgs = { mailConfigInfo.getModuleName() };
            String[] bodyArgs = { ucBoardInfo.getBoardId(),
                    new DateTools().getDateTimeAsString(new Date()),
                    response.getUcPropertyId(), response.getUcPropertyValue() };

            this.mailHelper.send(ManagerNotification.ERROR_EVENT, subjectArgs,
                    bodyArgs);
        }
    }

    private String processUcGet(ISerialDataInfo dataValue)
            throws UcGenericException {

        String result = null;
        // Answers the board's own GET with the last stored state for the property. Without the
        // persistence module the result stays null and no reply is written.
        if (persistenceInfo.isPersistenceModuleEnabled()) {
            // obtain state from DB and send immediately to uC
            Control control = PersistenceHelper.getLatestControl(dataValue,
                    persistenceInfo);

            // With no stored control the exception leaves process(). The polled request is not
            // answered, and items still queued stay there for the next call.
            if (control == null) {
                throw new UcGenericException(
                        KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, new String[] { String
                                .format(
                                "Failed to acquire state from DB for property=%s",
                                dataValue.getUcPropertyId()) });
            }

            // The reply is encoded as OP_RESPONSE carrying the stored state as its value.
            result = this.getUcDataHandler().encodeUcResponse(
                    UcOperationType.OP_RESPONSE.name(),
                    dataValue.getUcPropertyId(), control.getState());
        }
        return result;
    }

    /**
     * Handles responses from uC. If uC response is malformed, log the error.
     * Otherwise, inform all (and remove them) callback clients which arrived
     * property is equal to the one arrived with response.
     * 
     * @param response
     *            Response from uC, identified by its property id
     */
    private void processUcResponse(DataFrameValue response) {

        // A null response is logged and ignored.
        if (response == null) {
            log.error("Icorrect response from uC received.");
            return;

        } else {
            String ucPropertyId = response.getUcPropertyId();
            List<UcClientHolder<IUcUpdate>> callbackClients = this
                    .getCallbackClients(ucPropertyId);

            // Nobody waits for this property, for example after a second answer to the same GET,
            // since the first one removed the holders; the frame is dropped.
            if (callbackClients == null) {
                return;
            }

            informClients(response, callbackClients);
        }
    }

    private void informClients(DataFrameValue response,
            List<UcClientHolder<IUcUpdate>> callbackClients) {
        // Each holder gets its callback object directly when it has one, and otherwise through a
        // remote stub for its location. Exceptions are caught per holder, so one failing client
        // does not stop delivery to the others.
        for (UcClientHolder<IUcUpdate> clientHolder : callbackClients) {

            IUcUpdate updateCallback = clientHolder.getUpdateCallback();
            if (updateCallback != null) {
                log.debug(String.format("Calling local client value=[%s]",
                        response.getUcPropertyValue()));
                try {
                    updateCallback.ucUpdate(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error(e.getLocalizedMessage());
                }
            } else {
                String location = clientHolder.getCallbackLocation();

                log.debug(String.format(
                        "Calling client [%s] value=[%s]", location, response
                                .getUcPropertyValue()));
                try {
                    // A stub is obtained from the location string for each delivery.
                    IUcUpdate updateStub = UcUpdateClientFactory
                            .getInstance(location);
                    updateStub.ucUpdate(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error(e.getLocalizedMessage());
                }
            }
        }
    }

    private void processUcAlarmEvent(DataFrameValue response)
            throws UcGenericException {

        List<IUcAlarmUpdate> alarmListeners = getAlarmListeners();
        for (IUcAlarmUpdate update : alarmListeners) {
            try {
                update.ucAlarmUpdate(response);
            } catch (UcGenericException e) {
                log.error(e.getLocalizedMessage());
            }
        }

        // The closing bracket is appended to the argument, so "%-17s" pads name and bracket
        // together. For example "TEMP]" is padded to 17 characters and the value column lines up.
        log.info(String.format("Property [%-17s value changed to [%-8s "
                + "[uC ALARM !!!]",
                response.getUcPropertyId() + "]",
                response.getUcPropertyValue() + "]"));
        // Alarm events are stored with Severity.WARNING and mailed, when mail is enabled, with the
        // same arguments as errors.
        PersistenceHelper.addEvent(response.getUcPropertyId(), response
                .getUcPropertyValue(), Severity.WARNING, this.persistenceInfo);

        if (mailConfigInfo.isEnabled()) {
            String[] subjectArgs = { mailConfigInfo.getModuleName() };
            DateTools dateTools = new DateTools();
            String[] bodyArgs = { ucBoardInfo.getBoardId(),
                    dateTools.getDateTimeAsString(new Date()),
                    response.getUcPropertyId(), response.getUcPropertyValue() };

            this.mailHelper.send(ManagerNotification.ALARM_EVENT, subjectArgs,
                    bodyArgs);
        }
    }

    private String processSet(ISerialDataInfo dataValue)
            throws UcGenericException {
        // The frame is only encoded here; the control is recorded in the database before process()
        // writes the frame.
        String result = getUcDataHandler().encodeSetRequest(
                dataValue.getOperationTypeAsString(),
                dataValue.getUcPropertyId(), dataValue.getUcPropertyValue());

        log.info(String.format("Property [%-17s value changed to [%s]",
                dataValue.getUcPropertyId() + "]", dataValue
                        .getUcPropertyValue()));
        PersistenceHelper.addControl(dataValue, this.persistenceInfo);

        return result;
    }

    private String processGet(ISerialDataInfo dataValue)
            throws UcGenericException {

        // call uC and register callback
        String result = getUcDataHandler().encodeGetRequest(
                dataValue.getOperationTypeAsString(),
                dataValue.getUcPropertyId());

        // The holder is registered before this method returns, and process() writes the frame only
        // after that, so the callback is in place before the board can answer.
        UcClientHolder<IUcUpdate> client = new UcClientHolder<IUcUpdate>(
                dataValue.getOperationTypeAsString(), dataValue
                        .getUcPropertyId());
        // A local callback object takes precedence; the callback location is used only when there
        // is none.
        IUcUpdate updateCallback = dataValue.getUpdateCallback();
        if (updateCallback != null) {
            client.setUpdateCallback(updateCallback); // local
        } else {
            client.setCallbackLocation(dataValue.getCallbackLocation()); // remote
        }

        // register callback
        this.addCallbackClient(dataValue.getUcPropertyId(), client);

        return result;
    }

    private void processGetFromUc(DataFrameValue request)
            throws UcGenericException {
        log.debug(String.format("GET request [%s] from UC", request
                .getUcPropertyId()));

        // HIGH priority puts the board's request ahead of waiting NORMAL items. process() runs on
        // the listener thread and waits for the lock if another thread is already processing.
        this.addNewItem(request, Priority.HIGH);
        this.process();
    }

    /* ----------- Internal classes ------------ */

    private class UcUpdate implements IUcUpdate {

        /**
         * Written by the listener thread and read by the polling loop in isUcAlive(); volatile, so
         * the loop sees the write.
         */
        private volatile ISerialDataInfo result;

        /**
         * Called on the listener thread from informClients when the PING answer arrives.
         */
        @Override
        public void ucUpdate(ISerialDataInfo resultData)
                throws UcGenericException {
            this.result = resultData;
        }

        public ISerialDataInfo getResult() {
            return result;
        }
    }

    private class UcDataSerialListener implements ISerialDataListener {

		@Override
		public void update(Observable notification, Object data) {

			// Only notifications from the communication module are handled; others are ignored.
			if (notification instanceof IUcCommunicationApi) {

				String serialData = (data != null) ? data.toString() : null;

				log.debug("RawSerialData:" + serialData);

				try {
					// Any exception during decoding or dispatch is logged here, so the listener
					// stays in place for the next frame.
					DataFrameValue response = getUcDataHandler().decodeResponse(
							serialData);

					UcOperationType operationType = response
							.getOperationType();

					// OP_UC_RESPONSE is the board's answer to a GET sent from here, while
					// OP_UC_GET is a request started by the board that needs a reply from the
					// database.
					switch (operationType) {
					case OP_UC_GET:
						processGetFromUc(response);
						break;
					case OP_ALARM:
						processUcAlarmEvent(response);
						break;
					case OP_ERROR:
						processUcError(response);
						break;
					case OP_UC_RESPONSE:
						processUcResponse(response);
						break;
					default:
						log.error(String.format("Operation [%s] not supported",
								response.getOperationTypeAsString()));
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					log.error(e.getLocalizedMessage());
				}
			}
		}
	}

	public IPersistenceInfo getPersistenceInfo() {
		return persistenceInfo;
	}

	public MailHelper getMailHelper() {
		return mailHelper;
	}

}
