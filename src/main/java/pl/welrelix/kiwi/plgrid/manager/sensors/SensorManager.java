/*
 * Manages sensor devices on top of the cold-room persistence layer, keeping a name-keyed cache of
 * devices and a timestamp of the cache's last change. Writes go to persistence first, then either
 * put the one device into the cache or reload the whole cache from persistence.getDevices(); each
 * path moves cacheTime forward so isCacheChanged can tell pollers to refresh. A sensor goes from
 * WAITING_FOR_INITIALIZATION through initializeSensor to NOT_ACTIVE, and activateSensor and
 * pauseSensor switch it between NOT_ACTIVE and ACTIVE. addMeasurement creates unknown sensors and
 * unknown type names on the fly from a fallback type and location.
 */
package pl.welrelix.kiwi.plgrid.manager.sensors;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.plgrid.coldroom.jpa.api.IDBColdRoom;
import pl.welrelix.kiwi.plgrid.coldroom.jpa.impl.DBColdRoom;
import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.DeviceStatus;
import pl.welrelix.kiwi.plgrid.coldroom.model.Location;
import pl.welrelix.kiwi.plgrid.coldroom.model.Measurement;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasurementType;
import pl.welrelix.kiwi.plgrid.manager.IMeasurementUpdater;

public class SensorManager implements ISensorManager {
	private Log log = LogFactory.getLog(SensorManager.class);
	private static SensorManager singleton = null;

	/**
	 * Fetched once when the instance is built; every read and write below goes through it.
	 */
	private IDBColdRoom persistence = DBColdRoom.getInstance();

	/**
	 * Milliseconds of the last cache change, compared by isCacheChanged.
	 */
	private long cacheTime;

	/**
	 * Keyed by device name, so devices sharing a name leave only the last one read in the map.
	 */
	private Map<String, Device> sensorsCache = new HashMap<String, Device>();

	/**
	 * Name and units that together identify the fallback measurement type looked up by
	 * getDefaultMeasurement.
	 */
	public static final String MEASUREMENT_UNKNOWN_NAME = "UNKNOWN";
	public static final String MEASUREMENT_UNKNOWN_UNITS = "?";
	/**
	 * Room, place and description of the fallback location given to sensors created by
	 * addMeasurement.
	 */
	public static final String LOCATION_DEFAULT_ROOM = "DEFAULT_ROOM";
	public static final String LOCATION_DEFAULT_PLACE_IN_ROOM = "DEFAULT_PLACE_ROOM";
	public static final String LOCATION_DEFAULT_DESC = "DEFAULT_ROOM_DESC";
	
	private SensorManager() {
		
	}
	
	/**
	 * Lazy initialization singleton for sensor manager.
	 */
	public static SensorManager getManager() {
		// The first call fills the cache from persistence before the instance is handed out.
		synchronized (SensorManager.class) {
			if (singleton == null) {
				singleton = new SensorManager();
				singleton.updateCacheTimeAndCacheModel();
			}
			return singleton;
		}
	}

	@Override
	public synchronized void addSensor(String sensorName, String description,
			String updatePeriod, Location location, Set<String> tags,
			Map<String, MeasurementType> measurementTypes) {
		log.debug("**************** Adding sensor: ******************");
		log.debug("**** name: " + sensorName);
		log.debug("**** desc: " + description);
		log.debug("**** loc : " + (location != null ? 
				location.getRoom() + " " + location.getPlaceInRoom() : "null"));
		String tagsmsg = "null";
		if (tags != null)
		{
			tagsmsg = "";
			for (String tag : tags)
				tagsmsg += tag + " ";
		}
		log.debug("**** tags: " + tagsmsg);
		log.debug("**** types: ");
		if (measurementTypes != null)
		{
			for (String key : measurementTypes.keySet() )
			{
				log.debug("****    - " + key + " : " + measurementTypes.get(key).getName());
			}
		}
		log.debug("**************************************************");
		Device sensor = new Device();
		sensor.setName(sensorName);
		sensor.setDescription(description);
		sensor.setDeviceSleepTime(updatePeriod);
		sensor.setLocation(location);
		sensor.setDefaultTags(tags);
		sensor.setDeviceTypesVsTypes(measurementTypes);
		
		// New sensors start here; initializeSensor is the only method shown that moves a sensor
		// out of this state.
		sensor.setStatus(DeviceStatus.WAITING_FOR_INITIALIZATION);

		try {
			// The cache is touched only after persistence accepts the device; on failure the
			// exception is logged and rethrown, leaving the cache and cacheTime unchanged.
			persistence.addDevice(sensor);

			sensorsCache.put(sensorName, sensor);
			// Only the timestamp moves here, since the new device was put into the cache by hand
			// on the line above.
			updateCacheTime();
		} catch(Exception e) {
			log.error("Error occured when adding new sensor to persistence", e);
			throw e;
		}

		log.debug("Added sensor [" + sensor.getId() + ":" + sensor.getName()
				+ "] to persistence and registered in manager.");
	}

	@Override
	public void updateSensor(Device sensor) {
		persistence.updateDevice(sensor);
		
		// Replaces just this entry instead of reloading, so other cached device objects stay as
		// they are.
		updateCacheTimeAndCacheModel(sensor);
	}

	@Override
	public synchronized void removeSensorByName(String sensorName) {
		// Resolves the name through the cache, then reloads the whole cache so the removed device
		// drops out.
		persistence.removeDevice(sensorsCache.get(sensorName));

		updateCacheTimeAndCacheModel();
	}

	@Override
	public synchronized Device getSensorByName(String sensorName) {
		return sensorsCache.get(sensorName);
	}

	@Override
	public void addMeasurement(String sensorName, String value,
			Date date, String measurementTypeName) {
		// Same monitor as the synchronized methods; Java locks are reentrant, so the nested calls
		// to synchronized members below do not block.
		synchronized (this) {
			Device sensor = getSensorByName(sensorName);
			if (sensor == null)
			{
				// a sensor stored beside this manager comes into the cache when it is read again
				updateCacheTimeAndCacheModel();
				sensor = getSensorByName(sensorName);
			}
			if (sensor == null)
			{
				log.info("There is no sensor with name: " + sensorName);
				log.info("Creating sensor...");
				//TODO THIS IS AS DEFAULT MEASUREMENT - USE WISELY
				Map<String, MeasurementType> map = new HashMap<String, MeasurementType>();
				MeasurementType defaultMeasurement = getDefaultMeasurement();
				// The incoming type name is mapped to the fallback type, so the type lookup below
				// finds it for the new sensor.
				map.put(measurementTypeName, defaultMeasurement);
				addSensor(sensorName, "",
						IMeasurementUpdater.DEFAULT_MEASUREMENT_PERIOD, 
						getDefaultLocation(),
						new HashSet<String>(),
						map);
				sensor = getSensorByName(sensorName);
			}
			
			//handling measurement type
			MeasurementType type = sensor.getDeviceTypesVsTypes()
					.get(measurementTypeName);
			// A known sensor sending an unseen type name gets that name mapped to the fallback
			// type, and the device is saved so later readings reuse the mapping.
			if (type == null)
			{
				log.info("There is no associated measurement type for type name, " +
						"mapping to default measurement: " + measurementTypeName);
				type = getDefaultMeasurement();
				sensor.getDeviceTypesVsTypes().put(
						measurementTypeName, type);
				
				updateSensor(sensor);
			}

			Measurement measurement = new Measurement();
			measurement.setDevice(sensor);
			measurement.setDate(date);
			measurement.setDeviceMeasurementType(measurementTypeName);
			// The sensor's current location is stored with each reading.
			measurement.setLocation(sensor.getLocation());
			measurement.setType(type);
			measurement.setValue(value);

			persistence.addMeasurement(measurement);

			log.debug("Added new measurement: " + value + " for sensor "
					+ sensorName);
			
			// Every stored reading triggers a full cache reload and moves cacheTime, so pollers
			// see a change after each measurement.
			updateCacheTimeAndCacheModel();
		}
	}

	@Override
	public List<Measurement> getMeasurements(String sensorName) {
		// An unknown name gives an empty list without querying persistence; only the cache is
		// checked here, with no reload.
		if (getSensorByName(sensorName) == null) {
			log.info("There is no sensor registered with name: " + sensorName);
			return new ArrayList<Measurement>();
		}
		
		return persistence.getMeasurements(getSensorByName(sensorName));
	}

	@Override
	public List<Measurement> getMeasurements(String sensorName, Date from, Date to) {
		if (getSensorByName(sensorName) == null) {
			log.info("There is no sensor registered with name: " + sensorName);
			return new ArrayList<Measurement>();
		}
		
		return persistence.getMeasurements(getSensorByName(sensorName), from, to);
	}

	@Override
	public List<Device> getSensors() {
		// Reads straight from persistence rather than from the cache.
		return persistence.getDevices();
	}

	private void updateCacheTime()
	{
		Date date = new Date();
		cacheTime = date.getTime();
	}
	
	/**
	 * Clears and rebuilds the cache from every device in persistence, so each call costs one full
	 * device query.
	 */
	private synchronized void updateCacheTimeAndCacheModel()
	{
		Date date = new Date();
		cacheTime = date.getTime();
		
		List<Device> updatedListOfSensors = persistence.getDevices();
		
		sensorsCache.clear();
		
		for (Device sens : updatedListOfSensors)
		{
			sensorsCache.put(sens.getName(), sens);
		}
	}
	
	private synchronized void updateCacheTimeAndCacheModel(Device sensor)
	{
		Date date = new Date();
		cacheTime = date.getTime();
		
		sensorsCache.put(sensor.getName(), sensor);
	}

	@Override
	public boolean isCacheChanged(long lastUpdateTime) {
		// Strictly greater: with cacheTime 1000, a caller passing 1000 gets false and one passing
		// 999 gets true.
		return cacheTime > lastUpdateTime;
	}

	@Override
	public void activateSensor(String sensorName) {
		Device sensor = getSensorByName(sensorName);
		if (sensor == null)
			log.info("Could not activate sensor - sensor with id " + sensorName + " does not exist.");
		else {
			// Only NOT_ACTIVE becomes ACTIVE; every other status is logged and left unchanged.
			switch (sensor.getStatus()) {
			case ACTIVE: log.debug("Sensor with id " + sensorName + " is already in " + sensor.getStatus() + " state.");
				break;
			case NOT_ACTIVE: sensor.setStatus(DeviceStatus.ACTIVE);
				persistence.updateDevice(sensor);
				updateCacheTimeAndCacheModel();
				log.debug("Sensor with id " + sensorName + " is activated!");
				break;
			case HIBERNATED: log.debug("Sensor with id " + sensorName + " is in " + sensor.getStatus() + " state. Need to wake up first.");
				break;
			case WAITING_FOR_INITIALIZATION: log.debug("Sensor with id " + sensorName + " is in " + sensor.getStatus() + " state. " +
					"Please initialize it first.");
				break;
			case UNKNOWN: log.debug("Sensor with id " + sensorName + " is in " + sensor.getStatus() + " state. Probably reinitializing is required.");
				break;
			default:   
			}
		}
	}

	@Override
	public void pauseSensor(String sensorName) {
		Device sensor = getSensorByName(sensorName);
		if (sensor == null)
			log.info("Could not pause sensor - sensor with id " + sensorName + " does not exist.");
		else {
			// Only ACTIVE is paused, to NOT_ACTIVE; any other status is logged and left unchanged.
			switch (sensor.getStatus()) {
			case ACTIVE: sensor.setStatus(DeviceStatus.NOT_ACTIVE);
				persistence.updateDevice(sensor);
				updateCacheTimeAndCacheModel();
				log.debug("Sensor with id " + sensorName + " is paused!");
				break;
			case NOT_ACTIVE: log.debug("Sensor with id " + sensorName + " is already in " + sensor.getStatus() + " state.");
				break;
			default: log.debug("Sensor with id " + sensorName + " is in " + sensor.getStatus() + " state. Cannot pause.");
			}
		}
			
	}

	@Override
	public void initializeSensor(String sensorName) {
		Device sensor = getSensorByName(sensorName);
		if (sensor == null)
			log.info("Could not initialize sensor - sensor with id " + sensorName + " does not exist.");
		else {
			// Any status other than WAITING_FOR_INITIALIZATION is treated as already initialized
			// and left unchanged.
			switch (sensor.getStatus()) {
			case WAITING_FOR_INITIALIZATION: sensor.setStatus(DeviceStatus.NOT_ACTIVE);
				persistence.updateDevice(sensor);
				updateCacheTimeAndCacheModel();
				log.debug("Sensor with id " + sensorName + " is initialized!");
				break;
			default: log.debug("Sensor with id " + sensorName + " is already initialized.");					
			}
		}
	}

	@Override
	public List<Location> getLocations() {
		return persistence.getLocations();
	}
	
	@Override
	public List<MeasurementType> getMeasurementTypes() {
		return persistence.getMeasurementTypes();
	}
	
	private MeasurementType getDefaultMeasurement()
	{
		MeasurementType mType = null;
		// Scans all stored types and keeps the last one matching both name and units.
		for (MeasurementType tempType : persistence.getMeasurementTypes())
		{
			if (tempType.getName().equals(SensorManager.MEASUREMENT_UNKNOWN_NAME) 
					&& tempType.getUnits().equals(SensorManager.MEASUREMENT_UNKNOWN_UNITS))
				mType = tempType;
		}
		// When no stored type matches, a new type object is built; this method does not store it.
		if (mType == null)
		{
			mType = new MeasurementType();
			mType.setName(SensorManager.MEASUREMENT_UNKNOWN_NAME);
			mType.setUnits(SensorManager.MEASUREMENT_UNKNOWN_UNITS);
		}
		return mType;
	}
	
	private Location getDefaultLocation()
	{
		Location loc = null;
		for (Location tempLoc : persistence.getLocations())
		{
			// Matches on room and place; the last matching stored location wins.
			if (tempLoc.getRoom() != null && 
					tempLoc.getRoom().equals(SensorManager.LOCATION_DEFAULT_ROOM) && 
					tempLoc.getPlaceInRoom().equals(SensorManager.LOCATION_DEFAULT_PLACE_IN_ROOM))
				loc = tempLoc;
		}
		// When no stored location matches, a new one is built with the default values; this method
		// does not store it.
		if (loc == null)
		{
			loc = new Location();
			loc.setRoom(LOCATION_DEFAULT_ROOM);
			loc.setPlaceInRoom(LOCATION_DEFAULT_PLACE_IN_ROOM);
			loc.setDescription(LOCATION_DEFAULT_DESC);
		}
		return loc;
	}

}
