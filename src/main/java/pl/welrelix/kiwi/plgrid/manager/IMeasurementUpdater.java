package pl.welrelix.kiwi.plgrid.manager;

/**
 * Interface that defines the contract for updating measurements from sensors.
 */
public interface IMeasurementUpdater {
	/**
	 * Default period of measurements update. If needed the standard value
	 * given here is used and stored in database.
	 * (period value is stored/updated in database)
	 */
	public static final String DEFAULT_MEASUREMENT_PERIOD = "00:12:00:00";
	
	/**
	 * Sets the period (time) of update of the measurements. 
	 * The param is formatted as: [dd]:[hh]:[mm]:[ss] 
	 * @param updaterPeriod new update period.
	 * @throws IllegalArgumentException thrown if period is not valid
	 */
	public void setPeriodTime(String updaterPeriod)  throws IllegalArgumentException;
	
	/**
	 * Verifies the current period (time) of measurements update. 
	 * @return period time. The output string is formatted as: [dd]:[hh]:[mm]:[ss] 
	 * (day:hour:minutes:second).
	 */
	public String getPeriodTime();
}
