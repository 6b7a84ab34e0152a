/*
 * Reads the manager's settings from a configuration resource, loaded by the superclass
 * constructor, and turns each raw string property into the typed value that one of the implemented
 * interfaces asks for. Every getter calls getProperty with a fixed key, then returns it as is,
 * parses it with Boolean.valueOf or Integer.valueOf, or also scales it by 1000. getRequiredKeys
 * covers the nine board, serial and protocol keys; the mail keys, the notification flag and the
 * reconnect limit are read the same way but are not in that list.
 */
package pl.welrelix.kiwi.uc.manager.config;

import java.util.ArrayList;
import java.util.List;

import pl.welrelix.kiwi.conf.IConfigFormat;
import pl.welrelix.kiwi.conf.IConfigMode;
import pl.welrelix.kiwi.exception.resource.ResourceNotFoundException;
import pl.welrelix.kiwi.uc.internal.serial.config.AbstractUcConfiguration;

/**
 * Specific manager configuration implementation
 * Returned information is being formatted to user friendly informations
 * 
 *
 */
public abstract class UcManagerConfigImpl extends AbstractUcConfiguration
		implements IUcManagerConfig {

	/**
	 * Multiplier applied to the daemon period and the operation timeout, so a configured 5 is
	 * returned as 5000.
	 */
	private int MS_TIME_FACTOR = 1000;
	
	private static final String MODULE_ENABLED_NOTIFICATION = "module.enabled.notification";
	
	private static final String UC_BOARD_ID = "uc.board.id";
	
	private static final String UC_KEEP_ALIVE = "uc.keep.alive";
	
	private static final String UC_DAEMON_TIME_PERIOD = "uc.daemon.time.period";
	
	private static final String UC_OPERATION_TIME_OUT = "uc.operation.time.out";
	
	private static final String UC_OPERATION_RETRIES_NUMBER = "uc.operation.retries.number";
	
	private static final String UC_MAX_RECONNECTS_NUMBER = "uc.max.number.of.reconnects";
	
	private static final String UC_PROTOCOL_START_MARKER = "uc.protocol.start.marker";
	
	private static final String UC_PROTOCOL_END_MARKER = "uc.protocol.end.marker";
	
	private static final String UC_PROTOCOL_FIELD_SEPARATOR = "uc.protocol.field.separator";
	
	private static final String UC_PROTOCOL_NUMBER_OF_RESPONSE_PARTS = "uc.protocol.number.of.parts.in.uc.response";
	
	private static final String MODULE_NOTIFICATION_HOST = "module.mail.host";
	
	private static final String MODULE_NOTIFICATION_SENDER = "module.mail.sender";
	
	private static final String MODULE_NOTIFICATION_RECIPIENT = "module.mail.recipient";
	

	/**
	 * Built on the first call to getRequiredKeys, after which every call returns this same list
	 * object.
	 */
	private List<String> requiredKeys;

   /**
    * Builds the manager configuration
    * @param configResource - configuration resource to read out from
    * @param configFormat - configuration format
    * @param configMode - configuration mode to be used for how to read from resource
    */
   public UcManagerConfigImpl(String configResource, IConfigFormat configFormat,
         IConfigMode configMode) throws ResourceNotFoundException {
      super(configResource, configFormat, configMode);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public List<String> getRequiredKeys() {
      // Only the first call fills the list; the order of the adds is the order callers see.
      if (requiredKeys == null) {
         requiredKeys = new ArrayList<String>();
         requiredKeys.add(UC_BOARD_ID);
         requiredKeys.add(UC_DAEMON_TIME_PERIOD);
         requiredKeys.add(UC_KEEP_ALIVE);
         requiredKeys.add(UC_OPERATION_RETRIES_NUMBER);
         requiredKeys.add(UC_OPERATION_TIME_OUT);
         requiredKeys.add(UC_PROTOCOL_END_MARKER);
         requiredKeys.add(UC_PROTOCOL_FIELD_SEPARATOR);
         requiredKeys.add(UC_PROTOCOL_NUMBER_OF_RESPONSE_PARTS);
         requiredKeys.add(UC_PROTOCOL_START_MARKER);
      }
      return requiredKeys;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isModuleNotificationEnabled() {
      // Boolean.valueOf gives true only for the text "true" in any letter case; null or any other
      // text yields false, so notification stays off unless it is set.
      return Boolean.valueOf(getProperty(MODULE_ENABLED_NOTIFICATION));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getBoardId() {
      return getProperty(UC_BOARD_ID);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean keepSerialAlive() {
      String property = getProperty(UC_KEEP_ALIVE);
      // As with the notification flag, anything but "true" (in any case) turns keep-alive off.
      return Boolean.valueOf(property);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getDeamonTimePeriod() {
      // Integer.valueOf throws NumberFormatException for a missing or non-numeric value; the
      // number is then multiplied by 1000, e.g. 30 becomes 30000, and must stay at or below
      // 2147483 for the product to fit in an int.
      return Integer.valueOf(getProperty(UC_DAEMON_TIME_PERIOD))
            * MS_TIME_FACTOR;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getUcOperationTimeout() {
      // Scaled the same way as the daemon period, e.g. 3 becomes 3000.
      return Integer.valueOf(getProperty(UC_OPERATION_TIME_OUT))
            * MS_TIME_FACTOR;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getNumberOfUcRetries() {
      // Returned unscaled, as a plain count.
      return Integer.valueOf(getProperty(UC_OPERATION_RETRIES_NUMBER));
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public String getStartMarker() {
      return getProperty(UC_PROTOCOL_START_MARKER);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getEndMarker() {
      return getProperty(UC_PROTOCOL_END_MARKER);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getFieldSeparator() {
      return getProperty(UC_PROTOCOL_FIELD_SEPARATOR);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getNumberOfPartsInResponse() {
      return Integer.valueOf(getProperty(UC_PROTOCOL_NUMBER_OF_RESPONSE_PARTS));
   }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMailHost() {
		return getProperty(MODULE_NOTIFICATION_HOST);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMailSender() {
		return getProperty(MODULE_NOTIFICATION_SENDER);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMailRecipient() {
		return getProperty(MODULE_NOTIFICATION_RECIPIENT);
	}

	@Override
	public boolean isEnabled() {
		// The mail configuration's enabled flag and the module notification flag read the same
		// key, so one setting drives both.
		return isModuleNotificationEnabled();
	}

	/* (non-Javadoc)
	 * @see pl.welrelix.kiwi.uc.config.ISerialPortConfig#getMaxNumberOfSerialReconnects()
	 */
	@Override
	public int getMaxNumberOfSerialReconnects() {
		// This key is not in getRequiredKeys; if it yields no parseable number, Integer.valueOf
		// throws NumberFormatException.
		return Integer.valueOf(getProperty(UC_MAX_RECONNECTS_NUMBER));
	}
}
