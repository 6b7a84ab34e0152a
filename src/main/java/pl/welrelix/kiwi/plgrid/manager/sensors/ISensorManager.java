package pl.welrelix.kiwi.plgrid.manager.sensors;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.Location;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measurement;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasurementType;

/**
 * Sensors are addressed by name in every call except updateSensor, which takes the whole Device.
 * getSensorByName returns null, not an exception, for an unknown name. In addSensor, the map keys
 * are the sensor's telegram tags and each maps to the measurement type it reports. A paused sensor
 * stops receiving measurements until it is activated again. isCacheChanged compares against a last
 * update time that the caller supplies, so each caller keeps its own timestamp.
 */
public interface ISensorManager {

	
	/**
	 * Adds new sensor.
	 * 
	 * @param sensorName
	 * @param description
	 * @param updatePeriod
	 * @param location
	 * @param tags
	 * @param deviceTypesVsTypes map of sensor measurements (sensors telegram tag vs. measurementType)
	 */
	public void addSensor(String sensorName, String description, String updatePeriod,
			Location location, Set<String> tags,
			Map<String, MeasurementType> deviceTypesVsTypes);

	
	/**
	 * Updates sensor (full update).
	 * 
	 * @param sensor
	 */
	public void updateSensor(Device sensor);

	/**
	 * Removes sensor.
	 * 
	 * @param sensorName
	 */
	public void removeSensorByName(String sensorName);

	
	/**
	 * Gets sensor by name.
	 * @param sensorName
	 * @return <code>Sensor</code> if one specified by sensorName is in persistence, <code>null</code> otherwise.
	 */
	public Device getSensorByName(String sensorName);
	
	/**
	 * Initializes a sensor after first contact with it.
	 * @param sensorName sensor
	 */
	public void initializeSensor(String sensorName);

	/**
	 * Activates a sensor. Sensor needs to be active in order to receive 
	 * measurements. This is a positive value to 
	 * {@link ISensorManager#pauseSensor(String)}
	 * @param sensorName sensor
	 */
	public void activateSensor(String sensorName);
	
	/**
	 * Pauses sensor. Sensor will become temporarily unavalilable until it is
	 * activates. This is a positive value to 
	 * {@link ISensorManager#activateSensor(String)}
	 * @param sensorName sensor
	 */
	public void pauseSensor(String sensorName);
	
	/**
	 * Adds new measurement for specified sensor and measurement type.
	 * 
	 * @param sensorName
	 * @param value
	 * @param date
	 * @param measurementTypeName
	 */
	public void addMeasurement(String sensorName, String value, Date date,
			String measurementTypeName);

	/**
	 * Gets all measurements for specified sensor.
	 * 
	 * @param sensorName
	 * @return
	 */
	public List<Measurement> getMeasurements(String sensorName);
	
	/**
	 * Gets all measurements for specified sensor and measurement type 
	 * from period [from - to].
	 * 
	 * @param sensorName
	 * @param from
	 * @param to
	 * @return
	 */
	public List<Measurement> getMeasurements(String sensorName, Date from, Date to);
	
	/**
	 * Gets all sensors from persistence.
	 * @return
	 */
	public List<Device> getSensors();
	
	/**
	 * Gets all locations from persistence.
	 * @return
	 */
	public List<Location> getLocations();

	/**
	 * Gets all measurement types.
	 * @return
	 */
	public List<MeasurementType> getMeasurementTypes();
	
	/**
	 * 
	 * @param lastUpdateTime time of last update
	 * @return true if the actual state of the cache was changed 
	 */
	public boolean isCacheChanged(long lastUpdateTime);
}
