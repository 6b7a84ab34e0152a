/*
 * Reads the latest stored state or control for a property and writes states, events and controls
 * through a persistence facade that PersistenceSystemFactory returns for the configured path. Each
 * call looks up the facade again and passes the module and component names from IPersistenceInfo
 * together with the property id. Reads run on the calling thread and rethrow any failure as
 * UcGenericException. Writes are handed to a new thread pool on each call, so the caller returns
 * at once and write failures only reach the log; addEvent and addControl skip the write when the
 * persistence module is disabled, while addState has no such check.
 */
package pl.welrelix.kiwi.uc.manager.helper;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.persistence.api.IPersistenceFacade;
import pl.welrelix.kiwi.persistence.api.IPersistenceInfo;
import pl.welrelix.kiwi.persistence.impl.PersistenceSystemFactory;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.model.State;
import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.exception.UcGenericException;

/**
 * Helper to be used for operations on persistence system
 * 
 *
 */
public abstract class PersistenceHelper {

	private static Log log = LogFactory.getLog(PersistenceHelper.class);

	public static State getLatestState(ISerialDataInfo dataValue,
			IPersistenceInfo persistenceInfo) throws UcGenericException {
		// A null dataValue is passed on as a null property id instead of failing here.
		String propertyId = dataValue != null ? dataValue.getUcPropertyId()
				: null;

		return getLatestState(propertyId, persistenceInfo);
	}

	/**
	 * Get latest state from persistence, return null if not found
	 */
	public static State getLatestState(String propertyId,
			IPersistenceInfo persistenceInfo) throws UcGenericException {
		try {
			IPersistenceFacade dbFacade = PersistenceSystemFactory
					.getSystem(persistenceInfo.getPersistanceConfigPath());
			
			// The facade's result, null included, goes straight back to the caller.
			State state =  dbFacade.getStateLatest(persistenceInfo.getModuleName(),
					persistenceInfo.getComponentName(), propertyId);
			log.debug(String.format("Latest state [Property=%s] [Value=%s]", propertyId, state != null ? state.getValue() : null));
			
			return state;
			
		} catch (Exception e) {
			// The stack trace goes to standard error, and only the exception's localized message
			// is carried into the UcGenericException along with the error code.
			e.printStackTrace();
			throw new UcGenericException(
					KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, new String[] {e
							.getLocalizedMessage() });
		}
	}

	public static Control getLatestControl(String propertyId,
			IPersistenceInfo persistenceInfo) throws UcGenericException {
		try {
			// Same facade lookup and error wrapping as getLatestState, without the debug log.
			IPersistenceFacade dbFacade = PersistenceSystemFactory
					.getSystem(persistenceInfo.getPersistanceConfigPath());
			return dbFacade.getControlLatest(
					persistenceInfo.getModuleName(),
					persistenceInfo.getComponentName(), propertyId);

		} catch (Exception e) {
			e.printStackTrace();
			throw new UcGenericException(
					KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, new String[] {e
							.getLocalizedMessage() });
		}
	}

	public static Control getLatestControl(ISerialDataInfo dataValue,
			IPersistenceInfo persistenceInfo) throws UcGenericException {
		String propertyId = dataValue != null ? dataValue.getUcPropertyId()
				: null;

		return getLatestControl(propertyId, persistenceInfo);
	}

	/**
	 * The synchronized lock covers only creating the pool and submitting the task, so writes from
	 * separate calls can still run at the same time and reach the store in any order. Because run
	 * dereferences dataValue without a null check, a null dataValue ends as a logged error rather
	 * than an exception for the caller.
	 */
	public static synchronized void addState(final ISerialDataInfo dataValue,
			final IPersistenceInfo persistenceInfo) throws UcGenericException {
		
		// A new pool is created on every call and shut down, so its thread ends with the write. The
		// write runs asynchronously, so the caller returns before the state is stored; failures are
		// only logged and never reach the caller.
		ExecutorService threadPool = Executors.newCachedThreadPool();
		
		threadPool.execute(new Runnable() {
			public void run() {
				try {
					log.debug(String.format("Add New State [Property=%s] [Value=%s]", dataValue.getUcPropertyId(), dataValue.getUcPropertyValue()));
					
					IPersistenceFacade dbFacade = PersistenceSystemFactory
					.getSystem(persistenceInfo.getPersistanceConfigPath());
					// The timestamp is taken when the task runs, not when addState was called.
					dbFacade.addState(persistenceInfo.getModuleName(), persistenceInfo.getComponentName(),
										new Date(),
										dataValue.getUcPropertyId(),
										dataValue.getUcPropertyValue(), null);
				} catch (Exception e) {
					log.error(String.format("Failed to add new state to the DB. Error=[%s]", e.getMessage()));
				}
			}
		});
		// shutdown lets the submitted task finish but accepts no more tasks, so the pool's thread
		// exits after the write.
		threadPool.shutdown();
		
	}

	public static synchronized void addEvent(final String propertyId, final String decription, final Severity severity,
			final IPersistenceInfo persistenceInfo) throws UcGenericException {

		// Returns before any pool is created, so a disabled module neither writes nor logs
		// anything.
		if (!persistenceInfo.isPersistenceModuleEnabled()) {
			return;
		}

		ExecutorService threadPool = Executors.newCachedThreadPool();

		threadPool.execute(new Runnable() {
			public void run() {
				try {
					IPersistenceFacade dbFacade = PersistenceSystemFactory
							.getSystem(persistenceInfo
									.getPersistanceConfigPath());
					
					dbFacade.addEvent(persistenceInfo.getModuleName(),
							persistenceInfo.getComponentName(), propertyId,
							new Date(), decription, severity);
					
					// Logged only after the facade's addEvent returned without an exception.
					log.debug(String.format("Alarm Event=[Property=%s] [Severity=%s] [Description=%s]", propertyId, severity, decription));
					
				} catch (Exception e) {
					log.error(String.format("Failed to add new state to the DB. Error=[%s]", e.getMessage()));
				}
			}
		});
		threadPool.shutdown();
	}

	public static synchronized void addControl(final ISerialDataInfo dataValue,
			final IPersistenceInfo persistenceInfo) throws UcGenericException {

		if (!persistenceInfo.isPersistenceModuleEnabled()) {
			return;
		}
		
		ExecutorService threadPool = Executors.newCachedThreadPool();
		
		threadPool.execute(new Runnable() {
			public void run() {
				try {
					IPersistenceFacade dbFacade = PersistenceSystemFactory
							.getSystem(persistenceInfo
									.getPersistanceConfigPath());
					
					// Unlike addState, a null dataValue is tolerated here and stored as a null id
					// and value.
					String propId = dataValue != null ? dataValue.getUcPropertyId() : null;
					String propVal = dataValue != null ? dataValue.getUcPropertyValue() : null;
					
					dbFacade.addControl(persistenceInfo.getModuleName(),
										persistenceInfo.getComponentName(), new Date(),
										propId, propVal);
				} catch (Exception e) {
					log.error(String.format("Failed to add new control to the DB. Error=[%s]", e.getMessage()));
				}
			}
		});
		threadPool.shutdown();
		
	}

}
