/*
 * Holds the measurement update period as one shared instance whose first creation loads the period
 * from the cold-room database, and writes the default there when nothing usable is stored.
 * setPeriodTime checks a new period against a pattern, keeps it in memory and writes it to the
 * database, while getPeriodTime returns the in-memory copy.
 */
package pl.welrelix.kiwi.plgrid.manager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.plgrid.coldroom.jpa.impl.DBColdRoom;

public class MeasurementUpdater implements IMeasurementUpdater{
	private static MeasurementUpdater singleton = null;
	
	private String updatePeriod;
	
	private Log log = LogFactory.getLog(MeasurementUpdater.class);
	
	/**
	 * The day part is any two digits, the hour is 0-23 with an optional leading digit, and minutes
	 * and seconds are 00-59; "00:12:00:00" passes, while "00:24:00:00" fails on the hour.
	 */
	private static final String TIME_STRING_REGEX = 
		"[0-9][0-9]:([01]?[0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]";
	
	private MeasurementUpdater()
	{
		
	}
	
	/**
	 * Lazy initialization singleton for measurement updater.
	 */
	public static MeasurementUpdater getUpdater() {
		// Locks on the class, the same monitor setPeriodTime uses, so the database read and the
		// default seeding happen only for the first caller.
		synchronized (MeasurementUpdater.class) {
			if (singleton == null) {
				singleton = new MeasurementUpdater();
				singleton.log.debug("Reading from db");
				String dbPeriod = DBColdRoom.getInstance().getUpdatePeriod();
				singleton.log.debug("Read db period: " + dbPeriod);
				// A null, empty or whitespace-only stored value counts as missing.
				if (dbPeriod != null && dbPeriod.trim().length() > 0){
					singleton.log.debug("DB Period set to " + dbPeriod);
					singleton.updatePeriod = dbPeriod;
				}
				else
				{
					singleton.updatePeriod = IMeasurementUpdater.DEFAULT_MEASUREMENT_PERIOD;
					singleton.log.debug("No update period stored in db, " +
							"creating entry for update period with value: "
							+
							IMeasurementUpdater.DEFAULT_MEASUREMENT_PERIOD);
					DBColdRoom.getInstance().setUpdatePeriod(
							IMeasurementUpdater.DEFAULT_MEASUREMENT_PERIOD);
				}
			}
		}
		return singleton;
	}

	@Override
	public void setPeriodTime(String updaterPeriod)
	{
		synchronized (MeasurementUpdater.class) {
			log.debug("Setting period time...");
			Pattern pattern = Pattern.compile(TIME_STRING_REGEX);
			Matcher matcher = pattern.matcher(updaterPeriod);
			log.debug("Checking if matches...");
			if (matcher.matches()) {
				// The field changes before the database write; if that write throws, the error is
				// only logged and the new value stays in memory.
				this.updatePeriod = updaterPeriod;
				try {
					log.debug("Saving matching period in db...");
					DBColdRoom.getInstance().setUpdatePeriod(updaterPeriod);
				} catch (Exception e) {
					log.error("Error occured when updating period");
				}
			}
			else{
				log.debug("Doesnt match, throwing error");
				throw new IllegalArgumentException("Wrong updater period, " +
						"doesnt match "
						+ MeasurementUpdater.TIME_STRING_REGEX);
			}
		}
	}

	@Override
	public String getPeriodTime() {
		return this.updatePeriod;
	}
	
}
