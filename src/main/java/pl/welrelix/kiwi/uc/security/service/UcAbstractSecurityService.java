/*
 * Base service that owns the connection to the microcontroller security board and reads values
 * from it. init either reuses a manager from SecurityManagerFactory or builds one with the
 * subclass's builder. It then opens the default port, registers the data listener, optionally
 * mails a start notice, and registers the manager with the factory. Every read is queued as an
 * OP_GET frame. The asynchronous variants attach a callback location or an IUcUpdate and return at
 * once, while synchronousCall attaches an internal UcUpdate and polls it using the board's retry
 * count and timeout. Subclasses supply the builder, port, persistence, board and mail
 * configuration.
 */
package pl.welrelix.kiwi.uc.security.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.enums.State;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.mail.MailHelper;
import pl.welrelix.kiwi.mail.api.IMailConfigInfo;
import pl.welrelix.kiwi.persistence.api.IPersistenceInfo;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.client.api.IUcUpdate;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.internal.serial.IUcBoardInfo;
import pl.welrelix.kiwi.uc.manager.api.IUcManager;
import pl.welrelix.kiwi.uc.manager.builder.AbstractSerialManagerBuilder;
import pl.welrelix.kiwi.uc.manager.builder.SerialManagerDirector;
import pl.welrelix.kiwi.uc.manager.helper.PersistenceHelper;
import pl.welrelix.kiwi.uc.manager.queue.IUcQueueAccess;
import pl.welrelix.kiwi.uc.protocol.value.DataFrameValue;
import pl.welrelix.kiwi.uc.protocol.value.UcOperationType;
import pl.welrelix.kiwi.uc.security.api.IUcSecurityApi;
import pl.welrelix.kiwi.uc.security.api.manager.SecurityManagerFactory;
import pl.welrelix.kiwi.uc.security.mail.NotificationMessage;
import pl.welrelix.kiwi.uc.security.mail.UcMailHelper;
import pl.welrelix.kiwi.uc.security.type.UcSecurityTrigger;
import pl.welrelix.kiwi.uc.security.util.DateHelper;
import pl.welrelix.kiwi.util.FormTools;

public abstract class UcAbstractSecurityService implements IUcSecurityApi{
	// -------------------------------------------------------------------------
	// Variables
	// -------------------------------------------------------------------------
	private Log log = LogFactory.getLog(UcAbstractSecurityService.class);

	/**
	 * Shared with subclasses. It stays null until init or the admin setter assigns it, and each
	 * queue-using method checks it first.
	 */
	protected IUcManager<ISerialDataInfo> serialManager;
	protected static final String ERROR_MSG_NOT_INITIALISED = "Service has not been initilised";

	// -------------------------------------------------------------------------
	// Abstract methods
	// -------------------------------------------------------------------------
	public abstract AbstractSerialManagerBuilder<ISerialDataInfo> getSerialManagerBuilder()
			throws ResourceNotFoundException;

	public abstract String getDefaultSerialPort();

	public abstract IPersistenceInfo getPersistanceInfo()
			throws ResourceNotFoundException;

	public abstract IUcBoardInfo getUcBoardInfo();

	public abstract IMailConfigInfo getNotificationInfo();

	// -------------------------------------------------------------------------
	// IUcSecurityApi
	// -------------------------------------------------------------------------
	public void init() throws UcGenericException, ResourceNotFoundException {
		log.info("----- Initialising UC Security -----");

		if (SecurityManagerFactory.getInstance() != null) {
			serialManager = SecurityManagerFactory.getInstance();
		} else {
			initService();
		}
	}

	public void destroy() throws UcGenericException {
		// Checks nothing first, so it expects init to have assigned the manager.
		serialManager.cleanup();
	}

	@Override
	public void getAlarmLineState(int alarmLineId, String callbackLocation) throws UcGenericException {
		serialManagerCheck();

		String alarmLine = String.format("%s_%s", UcSecurityTrigger.TRIGGER_LINE_GENERIC, alarmLineId); //FIXME this uc sepcific shared by algorithm, should be moved to utility 
		ISerialDataInfo queueItem = new DataFrameValue(
		        UcOperationType.OP_GET, alarmLine);
        // The reply is delivered to the given callback location, and this method returns before
        // any reply arrives.
        queueItem.setCallbackLocation(callbackLocation);
		IUcQueueAccess<ISerialDataInfo> queueAccessApi = serialManager
		        .getQueueAccessApi();
		queueAccessApi.addNewItem(queueItem);
		queueAccessApi.process();
	}

	@Override
	public String getAlarmLineState(int alarmLineId) throws UcGenericException {
		String result = null;
		try {
			String alarmLine = String.format("%s_%s", UcSecurityTrigger.TRIGGER_LINE_GENERIC, alarmLineId); //FIXME this uc sepcific shared by algorithm, should be moved to utility
			Control latestControl = null;
			// The persisted history is consulted only when the persistence module is enabled;
			// otherwise latestControl stays null and the board is asked.
			if(getPersistanceInfo().isPersistenceModuleEnabled()){
				latestControl = PersistenceHelper.getLatestControl(alarmLine, getPersistanceInfo());
			}
			String value = (latestControl != null) ? latestControl.getState() : null;
			// Only a persisted value equal to DISABLED's id, ignoring case, is returned without
			// asking the board. A null, empty or any other value leads to a blocking read.
			if (value == null || FormTools.isNull(value) || !value.equalsIgnoreCase(State.DISABLED.getId())) {
				result = synchronousCall(alarmLine);
			} else {
				result = value;
			}
		} catch (ResourceNotFoundException e) {
			// A ResourceNotFoundException from the persistence configuration is rethrown as
			// UcGenericException with the same error code.
			throw new UcGenericException (e.getErrorCode());
		}

		return result;
	}
	
	@Override
	public void getAlarmLineState(int lineId, IUcUpdate update)
			throws UcGenericException {
		serialManagerCheck();

		String alarmLine = String.format("%s_%s", UcSecurityTrigger.TRIGGER_LINE_GENERIC, lineId);
		ISerialDataInfo queueItem = new DataFrameValue(
		        UcOperationType.OP_GET, alarmLine);
		// The IUcUpdate receives the reply later, and this method does not wait for it.
		queueItem.setUpdateCallback(update);
		IUcQueueAccess<ISerialDataInfo> queueAccessApi = serialManager
		        .getQueueAccessApi();
		queueAccessApi.addNewItem(queueItem);
		queueAccessApi.process();		
	}

	@Override
	public String ping() throws UcGenericException {
		// Blocks like every synchronous read and throws the timeout error if the board does not
		// answer.
		return synchronousCall(UcSecurityTrigger.PING.getOperationId());
	}

	@Override
	public String getServiceModeStatus() throws UcGenericException {
		return synchronousCall(UcSecurityTrigger.SERVICE_MODE.getOperationId());
	}

	public IUcManager<ISerialDataInfo> getSerialManager() {
		return serialManager;
	}

	private String synchronousCall(String propertyId)
			throws UcGenericException {
		serialManagerCheck();

		ISerialDataInfo queueItem = new DataFrameValue(
		        UcOperationType.OP_GET, propertyId);
		// The callback stores the reply in a volatile field that this thread polls, so a reply
		// given on another thread is seen.
		UcUpdate ucUpdate = new UcUpdate();
		queueItem.setUpdateCallback(ucUpdate);

		IUcQueueAccess<ISerialDataInfo> queueAccessApi = serialManager
		        .getQueueAccessApi();
		queueAccessApi.addNewItem(queueItem);
		queueAccessApi.process();

		// Both values come from board configuration, and the timeout is used directly as a sleep
		// in milliseconds.
		int retry = getUcBoardInfo().getNumberOfUcRetries();
		int ucOperationTimeout = getUcBoardInfo().getUcOperationTimeout();
		ISerialDataInfo result = null;

		// Poll for the callback result until it arrives or the retries run out
		for (int i = 0; (result = ucUpdate.getResult()) == null && i <= retry; i++) {
			// The result is fetched before i is tested, so with retry 3 and timeout 500 the loop
			// sleeps up to four times, about 2 s, and checks the result five times. An interrupted
			// sleep is ignored and counts as one try.
			log.debug(String.format("Synchronous call [maxRetry=%s/%s timeout=%s]", i + 1, retry,
			        ucOperationTimeout));
			try {
				Thread.sleep(ucOperationTimeout);
			} catch (InterruptedException e) {
			}
		}

		// Still no reply after the last check means a timeout, reported with the operation,
		// property id and retry count.
		if (result == null) {
			throw new UcGenericException(
					KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[] { String.format(
					        "Operation [%s|%s] time out: [NumberOfTries=%s].",
					        UcOperationType.OP_GET, propertyId, retry) });
		}

		// Only the property value of the reply frame is returned to the caller.
		return result.getUcPropertyValue();
	}

	// -------------------------------------------------------------------------
	// Private methods
	// -------------------------------------------------------------------------
	private void initService() throws UcGenericException,
			ResourceNotFoundException {
		// The steps run in order: build the manager, open the port, attach the listener,
		// optionally mail, then register with the factory. The manager is therefore registered
		// only if the earlier steps did not throw.
		try {
			// Initialise connection
			SerialManagerDirector<ISerialDataInfo> serialManagerDirector = new SerialManagerDirector<ISerialDataInfo>();
			AbstractSerialManagerBuilder<ISerialDataInfo> builder = getSerialManagerBuilder();
			serialManager = serialManagerDirector.createSerialManager(builder);
			serialManager.getUcCommunicationApi().openSerialPort(
					getDefaultSerialPort());
			serialManager.addSerialDataListener();

			// The mail goes out only when notifications are enabled, and it passes the component
			// name and the DateHelper date as message parameters.
			if (getNotificationInfo().isEnabled()) {
				MailHelper mailHelper = new UcMailHelper(getNotificationInfo());
				String name = getPersistanceInfo().getComponentName();
				String date = DateHelper.getDate();
				mailHelper.send(NotificationMessage.SERVICE_STARTED, 
						new String[] { name },
						new String[] { name, date });
			}
			
			SecurityManagerFactory.setUcManager(serialManager);
			log.info(String.format("Connection to [%s] established.",
					getDefaultSerialPort()));
		} catch (UcGenericException e) {
			String msg = String
					.format("Failed to initilaise uC Security. Details: %s",
							e.getMessage());
			// Without keepSerialAlive the failure is rethrown with the details. With it, the
			// failure is only logged and init returns normally, with serialManager possibly
			// already assigned. A ResourceNotFoundException is not caught here and propagates
			// unchanged.
			if (!getUcBoardInfo().keepSerialAlive()) {
				throw new UcGenericException(
						KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
						new String[] { msg });
			}
			log.error(msg);
			log.info("Schedulling reconnect procedure. Please wait ...");
		}
	}

	/**
	 * Holds one reply per synchronous call, and each call creates a new instance so replies to
	 * different calls cannot mix.
	 */
	private class UcUpdate implements IUcUpdate {
		private volatile ISerialDataInfo result;

		public void ucUpdate(ISerialDataInfo resultData)
				throws UcGenericException {
			log.debug("Update from uc: " + (resultData != null ? resultData
					.getUcPropertyValue()
					: null));
			// A null reply stores null, so the polling loop keeps waiting.
			result = resultData;
		}

		public ISerialDataInfo getResult() {
			return result;
		}
	}

	/**
	 * Thrown in place of a NullPointerException when no manager has been assigned yet.
	 */
	private void serialManagerCheck() throws UcGenericException {
		if (serialManager == null) {
			throw new UcGenericException(
			        KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
			        new String[] { ERROR_MSG_NOT_INITIALISED });
		}
	}
}
