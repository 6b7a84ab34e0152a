package pl.welrelix.kiwi.uc.security.config;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.uc.internal.serial.config.AbstractUcConfiguration;

/**
 * Config impl. It contains all required keys in the configuration file
 * 
 * 
 */
public class UcSecurityConfigImpl extends AbstractUcConfiguration implements IUcSecurityConfig {

	/*
	 * Some helper variables for calculating time
	 */
	private int MS_TIME_FACTOR = 1000;

	/**
	 * Key for checking if module is enabled or disabled
	 */
	private static String MODULE_ENABLED_UC_SECURITY = "module.enabled.uc.security";

	/**
	 * Key for checking if module persistence is enabled or disabled
	 */
	private static String MODULE_ENABLED_PERSISTENCE = "module.enabled.persistence";

	/**
	 * Key for checking if module of notification is enabled or disabled
	 */
	private static final String MODULE_ENABLED_NOTIFICATION = "module.enabled.notification";

	/**
	 * Key for path to persistence config file provider
	 */
	private static final String MODULE_PERSISTENCE_CONFIG = "module.persistence.config";

	/**
	 * Key for persistence component name
	 */
	private static final String MODULE_PERSISTENCE_COMPONENT = "module.persistence.component.name";

	/**
	 * UC settings keys
	 */
	// key for board id in the file
	private static final String UC_BOARD_ID = "uc.board.id";

	// key for keeping the serial connection alive
	private static final String UC_KEEP_ALIVE = "uc.keep.alive";

	// key for deamon time period
	private static final String UC_DAEMON_TIME_PERIOD = "uc.daemon.time.period";

	// key for operation timeout
	private static final String UC_OPERATION_TIME_OUT = "uc.operation.time.out";

	// key for number of retries
	private static final String UC_OPERATION_RETRIES_NUMBER = "uc.operation.retries.number";
	
	//key for max number of serial reconnects
	private static final String UC_MAX_RECONNECTS_NUMBER = "uc.max.number.of.reconnects";

	/**
	 * Protocol settings keys
	 */
	// key for recognizing start marker of message
	private static final String UC_PROTOCOL_START_MARKER = "uc.protocol.start.marker";

	// key for recognizing end marker of message
	private static final String UC_PROTOCOL_END_MARKER = "uc.protocol.end.marker";

	// key for recognizing field marker of message
	private static final String UC_PROTOCOL_FIELD_SEPARATOR = "uc.protocol.field.separator";

	// key for number of parts in response
	private static final String UC_PROTOCOL_NUMBER_OF_RESPONSE_PARTS = "uc.protocol.number.of.parts.in.uc.response";

	/**
	 * Mailing settings
	 */

	private static final String MODULE_NOTIFICATION_HOST = "module.mail.host";
	/**
	 * Mail keys are read through the IMailConfigInfo getters below.
	 */
	private static final String MODULE_NOTIFICATION_SENDER = "module.mail.sender";
	private static final String MODULE_NOTIFICATION_RECIPIENT = "module.mail.recipient";

	/**
	 * List of required keys in configuration
	 */
	private List<String> requiredKeys;

	/**
	 * Default constructor
	 * 
	 * @param configResource
	 *            resource file
	 * @param configFormat
	 *            format of config
	 * @param configMode
	 *            mode in which the file is read
	 * @throws ResourceNotFoundException
	 */
	public UcSecurityConfigImpl(String configResource, IConfigFormat configFormat, IConfigMode configMode)
			throws ResourceNotFoundException {
		super(configResource, configFormat, configMode);

	}

	/**
	 * Reads list of required keys
	 */
	public List<String> getRequiredKeys() {
		// The list is built anew on each call, so repeated calls give the same keys once each.
		requiredKeys = new ArrayList<String>();
		requiredKeys.add(MODULE_ENABLED_UC_SECURITY);
		requiredKeys.add(MODULE_ENABLED_PERSISTENCE);
		requiredKeys.add(MODULE_PERSISTENCE_CONFIG);
		requiredKeys.add(MODULE_PERSISTENCE_COMPONENT);
		requiredKeys.add(UC_BOARD_ID);
		requiredKeys.add(UC_DAEMON_TIME_PERIOD);
		requiredKeys.add(UC_KEEP_ALIVE);
		requiredKeys.add(UC_OPERATION_RETRIES_NUMBER);
		requiredKeys.add(UC_OPERATION_TIME_OUT);
		requiredKeys.add(UC_PROTOCOL_END_MARKER);
		requiredKeys.add(UC_PROTOCOL_FIELD_SEPARATOR);
		requiredKeys.add(UC_PROTOCOL_NUMBER_OF_RESPONSE_PARTS);
		requiredKeys.add(UC_PROTOCOL_START_MARKER);
		return requiredKeys;
	}

	/**
	 * @return true if uc security module is enabled, false if it is disabled.
	 */
	@Override
	public boolean isModuleUcSecurityEnabled() {
		// Boolean.valueOf gives true only for "true", ignoring case. A missing key or any other
		// text gives false.
		String property = getProperty(MODULE_ENABLED_UC_SECURITY);
		return Boolean.valueOf(property);
	}

	/**
	 * @return true if persistence module is enabled, false if it is disabled.
	 */
	@Override
	public boolean isPersistenceModuleEnabled() {
		return Boolean.valueOf(getProperty(MODULE_ENABLED_PERSISTENCE));
	}

	/**
	 * It is enabled or disabled
	 * 
	 * @return flag
	 */
	@Override
	public boolean isModuleNotificationEnabled() {
		return Boolean.valueOf(getProperty(MODULE_ENABLED_NOTIFICATION));
	}

	/**
	 * Gets path to config file used by persistence provider
	 * 
	 * @return config file.
	 * @throws ResourceNotFoundException
	 */
	public URL getPersistanceConfigPath() throws ResourceNotFoundException {
		// A missing key leaves path null, and File rejects null, so the failure is raised inside
		// the try below.
		String path = getProperty(MODULE_PERSISTENCE_CONFIG);
		try {
			// A relative path resolves against the process working directory.
			return (new File(path)).toURI().toURL();
		} catch (Exception e) {
			// Any conversion failure is rethrown as ResourceNotFoundException, with the configured
			// path as the message argument.
			throw new ResourceNotFoundException(KiwiErrorCode.RESOURCE_BY_NAME_NOT_FOUND, e, new String[] { path });
		}
	}

	/**
	 * Gets boardId from the config file
	 */
	@Override
	public String getBoardId() {
		return getProperty(UC_BOARD_ID);
	}

	/**
	 * Keeps serial alive
	 */
	@Override
	public boolean keepSerialAlive() {
		// Same rule as the other flags: only "true", in any case, turns the keep-alive on.
		String property = getProperty(UC_KEEP_ALIVE);
		return Boolean.valueOf(property);
	}

	/**
	 * Time period of daemon
	 */
	@Override
	public int getDeamonTimePeriod() {
		// The config holds seconds and callers get milliseconds, e.g. 5 becomes 5000. A missing or
		// non-numeric value throws NumberFormatException.
		return (Integer.valueOf(getProperty(UC_DAEMON_TIME_PERIOD))) * MS_TIME_FACTOR;
	}

	/**
	 * Name of component in persistence file
	 */
	@Override
	public String getComponentName() {
		return getProperty(MODULE_PERSISTENCE_COMPONENT);
	}

	/**
	 * Gets operation time out
	 */
	@Override
	public int getUcOperationTimeout() {
		// Seconds are scaled to milliseconds, e.g. 3 becomes 3000.
		return (Integer.valueOf(getProperty(UC_OPERATION_TIME_OUT))) * MS_TIME_FACTOR;
	}

	/**
	 * Gets the max number of retries
	 */
	@Override
	public int getNumberOfUcRetries() {
		// This is a plain count and is not scaled by MS_TIME_FACTOR.
		return Integer.valueOf(getProperty(UC_OPERATION_RETRIES_NUMBER));
	}

	/**
	 * Gets start marker character
	 */
	public String getStartMarker() {
		// The marker is returned as a string, so a multi-character value is passed on unchanged.
		return getProperty(UC_PROTOCOL_START_MARKER);
	}

	/**
	 * Gets end marker character
	 */
	public String getEndMarker() {
		return getProperty(UC_PROTOCOL_END_MARKER);
	}

	/**
	 * Gets field separator character
	 */
	public String getFieldSeparator() {
		return getProperty(UC_PROTOCOL_FIELD_SEPARATOR);
	}

	/**
	 * Gets number of parts in response
	 */
	public int getNumberOfPartsInResponse() {
		// A missing or non-numeric value throws NumberFormatException.
		return Integer.valueOf(getProperty(UC_PROTOCOL_NUMBER_OF_RESPONSE_PARTS));
	}

	/**
	 * Mailing config fetch
	 */
	public String getMailHost() {
		return getProperty(MODULE_NOTIFICATION_HOST);
	}

	public String getMailSender() {
		return getProperty(MODULE_NOTIFICATION_SENDER);
	}

	public String getMailRecipient() {
		return getProperty(MODULE_NOTIFICATION_RECIPIENT);
	}

	/**
	 * The generic enabled flag of the mail configuration follows the notification switch.
	 */
	@Override
	public boolean isEnabled() {
		return isModuleNotificationEnabled();
	}

	@Override
	public int getMaxNumberOfSerialReconnects() {
		// This is a plain count. A missing or non-numeric value throws NumberFormatException.
		return Integer.valueOf(getProperty(UC_MAX_RECONNECTS_NUMBER));
	}
}
