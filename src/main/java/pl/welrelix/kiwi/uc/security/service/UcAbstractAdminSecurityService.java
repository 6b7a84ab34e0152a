/*
 * Admin-side write commands for the microcontroller security board. Each setter checks that a
 * serial manager exists and, for most commands, that the requested state is one allowed pair. It
 * then builds an OP_SET data frame, enqueues it on the manager's queue and calls process(). init
 * reuses a manager already held by SecurityManagerFactory and otherwise falls back to the parent's
 * connection setup. Switching service mode also queues OFF for a fixed set of alarm lines.
 */
package pl.welrelix.kiwi.uc.security.service;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.enums.State;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.exception.UcGenericException;
import pl.welrelix.kiwi.uc.manager.api.IUcManager;
import pl.welrelix.kiwi.uc.manager.queue.Priority;
import pl.welrelix.kiwi.uc.protocol.value.DataFrameValue;
import pl.welrelix.kiwi.uc.protocol.value.UcOperationType;
import pl.welrelix.kiwi.uc.security.admin.api.IUcSecurityAdminApi;
import pl.welrelix.kiwi.uc.security.api.manager.SecurityManagerFactory;
import pl.welrelix.kiwi.uc.security.type.UcSecurityTrigger;

public abstract class UcAbstractAdminSecurityService extends UcAbstractSecurityService implements
		IUcSecurityAdminApi {
	// -------------------------------------------------------------------------
	// Variables
	// -------------------------------------------------------------------------
	private Log log = LogFactory.getLog(UcAbstractAdminSecurityService.class);

	// -------------------------------------------------------------------------
	// IUcSecurityAdminApi
	// -------------------------------------------------------------------------
	@Override
	public void init() throws UcGenericException, ResourceNotFoundException {
		log.info("----- Initialising UC Admin Security -----");

		// initService registers the manager it builds with the factory, so a later init finding a
		// manager there reuses it instead of opening the serial port again.
		if (SecurityManagerFactory.getInstance() != null) {
			serialManager = SecurityManagerFactory.getInstance();
		} else {
			// The parent repeats the factory check before it builds a new connection, so both
			// paths end with serialManager set unless setup fails.
			super.init();
		}
	}

	@Override
	public void setSoundAlarm(int alarmId, State state) throws UcGenericException {
		serialManagerCheck();
		checkOnorOffState(state);

		// The property id is the generic trigger id, an underscore, then the number; alarmId 2
		// yields "<sound id>_2".
		String alarmSoundId = String.format("%s_%s", UcSecurityTrigger.ALARM_SOUND_GENERIC.getOperationId(),
		        alarmId);
		// The frame carries the state's id as the value to set.
		ISerialDataInfo queueItem = new DataFrameValue(UcOperationType.OP_SET, alarmSoundId, state.getId());

		// Every command enqueues first and then calls process(), so the queued item is handed on
		// within the same call.
		serialManager.getQueueAccessApi().addNewItem(queueItem, Priority.HIGH);
		serialManager.getQueueAccessApi().process();
	}

	@Override
	public void setSecurityAlarm(int securityAlarmId, State state) throws UcGenericException {
		serialManagerCheck();
		checkOnorOffState(state);

		String alarmSecurityId = String.format("%s_%s", UcSecurityTrigger.ALARM_SECURITY_GENERIC.getOperationId(),
		        securityAlarmId);
		ISerialDataInfo queueItem = new DataFrameValue(UcOperationType.OP_SET, alarmSecurityId, state.getId());

		serialManager.getQueueAccessApi().addNewItem(queueItem, Priority.HIGH);
		serialManager.getQueueAccessApi().process();
	}

	@Override
	public void setLightAlarm(int lightAlarmId, State state) throws UcGenericException {
		serialManagerCheck();
		checkOnorOffState(state);

		String alarmLightId = String.format("%s_%s", UcSecurityTrigger.ALARM_LIGHT_GENERIC.getOperationId(),
		        lightAlarmId);
		ISerialDataInfo queueItem = new DataFrameValue(UcOperationType.OP_SET, alarmLightId, state.getId());

		serialManager.getQueueAccessApi().addNewItem(queueItem, Priority.HIGH);
		serialManager.getQueueAccessApi().process();
	}

	@Override
	@GET
	@Path("/serviceMode/{state}")
	public void setServiceMode(@PathParam("state") State state)
			throws UcGenericException {
		// Reached over JAX-RS as GET /serviceMode/{state}, where the path segment is converted to
		// a State before validation.
		serialManagerCheck();
		checkOnorOffState(state);

		ISerialDataInfo queueItem = new DataFrameValue(UcOperationType.OP_SET,
		        UcSecurityTrigger.SERVICE_MODE.getOperationId(), state.getId());

		serialManager.getQueueAccessApi().addNewItem(queueItem, Priority.HIGH);
		serialManager.getQueueAccessApi().process();

		// The alarm lines are reset after either ON or OFF, and only after the service-mode frame
		// has been queued and processed.
		resetAlarmLines();
	}

	@Override
	public void setValue(String propertyId, State state)
			throws UcGenericException {
		// Unlike the other setters, any property id is accepted, the state is not restricted to a
		// pair, and NORMAL rather than HIGH priority is used.
		serialManagerCheck();

		ISerialDataInfo queueItem = new DataFrameValue(UcOperationType.OP_SET, propertyId, state.getId());
		serialManager.getQueueAccessApi().addNewItem(queueItem, Priority.NORMAL);
		serialManager.getQueueAccessApi().process();
	}

	@Override
	public void setAlarmLine(int alarmLineNumber, State state)
			throws UcGenericException {
		serialManagerCheck();
		// Alarm lines take ENABLED/DISABLED, whereas the alarm outputs and service mode take
		// ON/OFF.
		checkEnabledOrDisabledState(state);

		String alarmLine = String.format("%s_%s", UcSecurityTrigger.TRIGGER_LINE_GENERIC.getOperationId(),
		        alarmLineNumber);
		ISerialDataInfo queueItem = new DataFrameValue(UcOperationType.OP_SET, alarmLine, state.getId());

		serialManager.getQueueAccessApi().addNewItem(queueItem, Priority.HIGH);
		serialManager.getQueueAccessApi().process();
	}

	private void checkOnorOffState(State state) throws UcGenericException {
		// Null and every state outside the ON/OFF pair are rejected with an error that lists the
		// two valid states.
		if (state == null || (state != State.ON && state != State.OFF)) {
			throw new UcGenericException(
			        KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
			        new String[] { String.format(
			                "Ivalid state given. Valid states are:[%s,%s] ", State.ON, State.OFF) });
		}
	}

	private void checkEnabledOrDisabledState(State state)
			throws UcGenericException {
		// Same rule as checkOnorOffState, but for the ENABLED/DISABLED pair.
		if (state == null || (state != State.ENABLED && state != State.DISABLED)) {
			throw new UcGenericException(
			        KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
			        new String[] { String
			                .format("Ivalid state given. Valid states are:[%s,%s] ",
			                        State.ENABLED, State.DISABLED) });
		}
	}

	private void resetAlarmLines() throws UcGenericException {
		serialManagerCheck();

		resetAlarmLine(UcSecurityTrigger.ALARM_SECURITY_GENERIC.getOperationId(), 1);
		resetAlarmLine(UcSecurityTrigger.ALARM_SOUND_GENERIC.getOperationId(), 2);
		resetAlarmLine(UcSecurityTrigger.ALARM_LIGHT_GENERIC.getOperationId(), 1);

		serialManager.getQueueAccessApi().process();
	}

	private void resetAlarmLine(String lineGenericId, int lineNumbers) {
		// The count is inclusive from 1, so lineNumbers 2 produces the ids "<id>_1" and "<id>_2",
		// and 0 produces none.
		for (int i = 1; i <= lineNumbers; i++) {
			String alarmLine = String.format("%s_%s", lineGenericId, i);
			// A failure on one line is logged and skipped, so the remaining lines are still
			// queued.
			try {
				ISerialDataInfo queueItem = new DataFrameValue(UcOperationType.OP_SET,
				        alarmLine, State.OFF.name());
				serialManager.getQueueAccessApi().addNewItem(queueItem, Priority.HIGH);
			} catch (Exception err) {
				log.error(err.getMessage());
			}
		}
	}

	/**
	 * The parent's check is private, so this class keeps its own copy of the same null test.
	 */
	private void serialManagerCheck() throws UcGenericException {
		if (serialManager == null) {
			throw new UcGenericException(
			        KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
			        new String[] { ERROR_MSG_NOT_INITIALISED });
		}
	}

	// -------------------------------------------------------------------------
	// Getters / Setters
	// -------------------------------------------------------------------------
	public void setSerialManager(
	        IUcManager<ISerialDataInfo> serialManager) {
		// Lets a manager be injected without init; commands then work as long as it is non-null.
		this.serialManager = serialManager;
	}
}
