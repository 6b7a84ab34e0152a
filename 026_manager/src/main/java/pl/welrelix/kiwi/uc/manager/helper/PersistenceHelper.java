package pl.welrelix.kiwi.uc.manager.helper;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.persistence.api.IPersistenceInfo;
import pl.welrelix.kiwi.persistence.model.Control;
import pl.welrelix.kiwi.persistence.model.Severity;
import pl.welrelix.kiwi.persistence.model.State;
import pl.welrelix.kiwi.persistence.util.PersistenceFacade;
import pl.welrelix.kiwi.uc.client.api.ISerialDataInfo;
import pl.welrelix.kiwi.uc.exception.UcGenericException;

/**
 * Static helpers that read and write states, controls and events through a PersistenceFacade built
 * from the configured persistence path.
 */
public abstract class PersistenceHelper
{

	private static Log log = LogFactory.getLog(PersistenceHelper.class);

	public static State getLatestState(ISerialDataInfo dataValue,
			final IPersistenceInfo persistenceInfo)
			throws UcGenericException
	{
		// A null dataValue becomes a null property id rather than failing here; what the facade
		// does with null is up to it.
		String propertyId =
				dataValue != null ? dataValue.getUcPropertyId()
								: null;
		return getLatestState(propertyId, persistenceInfo);
	}

	/**
	 * Get latest state from persistence, return null if not found
	 */
	public static State getLatestState(
			String propertyId,
			final IPersistenceInfo persistenceInfo)
			throws UcGenericException
	{
		// Any failure, including opening the facade, reaches the caller as UcGenericException
		// carrying only the localized message.
		try
		{

			PersistenceFacade dbFacade =
					new PersistenceFacade(
							persistenceInfo
									.getPersistanceConfigPath());

			// get last state with same ucPropertyId
			State state =
					dbFacade.getStateLatest(
							persistenceInfo
									.getModuleName(),
							persistenceInfo
									.getComponentName(),
							propertyId);

			log.debug(String
					.format("Latest state [Property=%s] [Value=%s]",
							propertyId,
							state != null ? state
									.getValue() : null));

			// Null when no state exists for the module, component and property.
			return state;

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new UcGenericException(
					KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[] { e.getLocalizedMessage() }

					);
		}

	}

	public static Control getLatestControl(
			String propertyId,
			final IPersistenceInfo persistenceInfo)
			throws UcGenericException
	{
		// Same error handling as getLatestState: every exception is wrapped as UcGenericException.
		try
		{

			PersistenceFacade dbFacade =
					new PersistenceFacade(
							persistenceInfo
									.getPersistanceConfigPath());

			// get last control with same ucPropertyId
			Control control =
					dbFacade.getControlLatest(
							persistenceInfo
									.getModuleName(),
							persistenceInfo
									.getComponentName(),
							propertyId);

			return control;

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new UcGenericException(
					KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[] { e.getLocalizedMessage() }

					);
		}

	}

	public static Control getLatestControl(ISerialDataInfo dataValue,
			final IPersistenceInfo persistenceInfo)
			throws UcGenericException
	{
		String propertyId =
				dataValue != null ? dataValue.getUcPropertyId()
								: null;
		return getLatestControl(propertyId, persistenceInfo);
	}

	/**
	 * The lock only covers submitting the task; the database write runs afterwards on another
	 * thread, so two calls can still write concurrently and in either order.
	 */
	public synchronized static void addState(
			final ISerialDataInfo dataValue,
			final IPersistenceInfo persistenceInfo)
			throws UcGenericException
	{
		// Each call creates its own pool and hands it a single task.
		ExecutorService newCachedThreadPool =
				Executors.newCachedThreadPool();

		newCachedThreadPool
				.execute(new Runnable()
				{

					@Override
					public void run()
					{
						// A write failure, including a null dataValue, is only logged; the caller
						// has returned already and never sees it.
						try
						{

							log
									.debug(String
											.format("Add New State [Property=%s] [Value=%s]",
													dataValue
															.getUcPropertyId(),
													dataValue
															.getUcPropertyValue()));

							// The timestamp below is taken when the task runs, which can be later
							// than the call.
							PersistenceFacade dbFacade =
									new PersistenceFacade(
											persistenceInfo
													.getPersistanceConfigPath());

							// add new state
							dbFacade
									.addState(
											persistenceInfo
													.getModuleName(),
											persistenceInfo
													.getComponentName(),
											new Date(),
											dataValue
													.getUcPropertyId(),
											dataValue
													.getUcPropertyValue(),
											null // metadata,
											);

						}
						catch (Exception e)
						{
							log
									.error(String
											.format("Failed to add new state to the DB. Error=[%s]",
													e
															.getMessage()));
						}
					}
				});

	}

	public synchronized static void addEvent(
			final String propertyId,
			final String decription,
			final Severity severity,
			final IPersistenceInfo persistenceInfo)
			throws UcGenericException
	{
		// When persistence is disabled the event is dropped without any record.
		if (!persistenceInfo
				.isPersistenceModuleEnabled())
		{
			return;
		}

		ExecutorService newCachedThreadPool =
				Executors.newCachedThreadPool();
		newCachedThreadPool
				.execute(new Runnable()
				{

					@Override
					public void run()
					{
						// A failure here is logged, never thrown, so the declared
						// UcGenericException cannot come from the write.
						try
						{
							PersistenceFacade dbFacade =
									new PersistenceFacade(
											persistenceInfo
													.getPersistanceConfigPath());

							dbFacade
									.addEvent(
											persistenceInfo
													.getModuleName(),
											persistenceInfo
													.getComponentName(),
											propertyId,
											new Date(),
											decription,
											severity);
							log
									.debug(String
											.format("Alarm Event=[Property=%s] [Severity=%s] [Description=%s]",
													propertyId,
													severity,
													decription));

						}
						catch (Exception e)
						{
							log
									.error(String
											.format("Failed to add new state to the DB. Error=[%s]",
													e
															.getMessage()));
						}
					}
				});

	}

	public synchronized static void addControl(
			final ISerialDataInfo dataValue,
			final IPersistenceInfo persistenceInfo)
			throws UcGenericException
	{
		// Like addEvent, a disabled persistence module means the control is silently skipped.
		if (!persistenceInfo
				.isPersistenceModuleEnabled())
		{
			return;
		}

		ExecutorService newCachedThreadPool =
				Executors.newCachedThreadPool();
		newCachedThreadPool
				.execute(new Runnable()
				{

					@Override
					public void run()
					{
						try
						{
							PersistenceFacade dbFacade =
									new PersistenceFacade(
											persistenceInfo
													.getPersistanceConfigPath());

							// A null dataValue is stored as a control with null id and value
							// instead of failing.
							String propId =
									dataValue != null ? dataValue
											.getUcPropertyId()
													: null;
							String propVal =
									dataValue != null ? dataValue
											.getUcPropertyValue()
													: null;

							dbFacade
									.addControl(
											persistenceInfo
													.getModuleName(),
											persistenceInfo
													.getComponentName(),
											new Date(),
											propId,
											propVal);

						}
						catch (Exception e)
						{
							log
									.error(String
											.format("Failed to add new control to the DB. Error=[%s]",
													e
															.getMessage()));
						}
					}
				});

	}
}
