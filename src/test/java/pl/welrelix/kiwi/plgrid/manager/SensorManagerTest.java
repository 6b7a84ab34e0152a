/*
 * Checks SensorManager in an in-memory H2 database. It covers reading back measurements, sensors,
 * locations and measurement types, a first reading that cannot be stored, and a reading for a
 * device stored directly through DBColdRoom. It also covers a new sensor moving from waiting for
 * initialization to not active to active, and MeasurementUpdater keeping its period in the
 * database. Each test uses its own sensor names, so the tests do not interfere through the shared
 * database.
 */
package pl.welrelix.kiwi.plgrid.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.HashMap;

import org.hibernate.HibernateException;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.welrelix.kiwi.plgrid.coldroom.jpa.impl.DBColdRoom;
import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.DeviceStatus;
import pl.welrelix.kiwi.plgrid.coldroom.model.Location;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasurementType;
import pl.welrelix.kiwi.plgrid.manager.sensors.SensorManager;

/**
 * SensorManager reads readings back and moves a new sensor through its statuses, and
 * MeasurementUpdater keeps the update period.
 */
public class SensorManagerTest {

	@BeforeClass
	public static void useTestDatabase() {
		// This is the same URL as ColdRoomDatabaseTest, so tests run in one JVM share one
		// database.
		System.setProperty("hibernate.connection.url", "jdbc:h2:mem:coldroom;DB_CLOSE_DELAY=-1");
	}

	@Test
	public void readsBackReadingsDevicesLocationsAndTypes() {
		SensorManager manager = SensorManager.getManager();
		// The three readings are stamped t0, one hour later and two hours later. The range query
		// from t0+1h to t0+2h includes both endpoints, so it returns 2.
		long hour = 60L * 60L * 1000L;
		long t0 = new Date().getTime();
		manager.addMeasurement("sm-sensor", "1.0", new Date(t0), "temp");
		manager.addMeasurement("sm-sensor", "2.0", new Date(t0 + hour), "temp");
		manager.addMeasurement("sm-sensor", "3.0", new Date(t0 + 2 * hour), "temp");

		assertEquals(3, manager.getMeasurements("sm-sensor").size());
		// both ends of the range are included
		assertEquals(2, manager.getMeasurements("sm-sensor", new Date(t0 + hour), new Date(t0 + 2 * hour)).size());

		// Each flag becomes true if any element of its list matches.
		boolean device = false, location = false, type = false;
		for (Device d : manager.getSensors())
			device |= "sm-sensor".equals(d.getName());
		for (Location l : manager.getLocations())
			location |= SensorManager.LOCATION_DEFAULT_ROOM.equals(l.getRoom());
		for (MeasurementType m : manager.getMeasurementTypes())
			type |= SensorManager.MEASUREMENT_UNKNOWN_NAME.equals(m.getName());
		assertTrue(device && location && type);
	}

	@Test
	public void readingOfSensorThatCannotBeStoredFailsWithTheStoreError() {
		SensorManager manager = SensorManager.getManager();
		try {
			// a reading without a type name: the new sensor's type map cannot be stored
			manager.addMeasurement("sm-untyped", "1.0", new Date(), null);
			// This line is reached only if the reading was stored.
			throw new AssertionError("reading stored");
		} catch (HibernateException expected) {
			// The failed store must leave no sensor under that name.
			assertNull(manager.getSensorByName("sm-untyped"));
		}
	}

	@Test
	public void readingOfSensorStoredBesideTheManagerIsStored() {
		SensorManager manager = SensorManager.getManager();
		// stored as jpa.Test stores its devices, after the manager read its sensors
		Device device = new Device();
		device.setName("sm-outside");
		device.setDeviceTypesVsTypes(new HashMap<String, MeasurementType>());
		// The device is stored straight through DBColdRoom. The reading below must then be stored
		// under that device.
		DBColdRoom.getInstance().addDevice(device);

		manager.addMeasurement("sm-outside", "1.0", new Date(), "temp");

		assertEquals(1, manager.getMeasurements("sm-outside").size());
	}

	@Test
	public void newSensorIsInitializedThenActivated() {
		SensorManager manager = SensorManager.getManager();
		// A sensor's first reading creates it waiting for initialization. initializeSensor makes
		// it not active, and activateSensor makes it active with both other states cleared.
		manager.addMeasurement("status-sensor", "1.0", new Date(), "temp");
		assertTrue(manager.getSensorByName("status-sensor").getStatus().isWaitingForInitialization());
		manager.initializeSensor("status-sensor");
		assertTrue(manager.getSensorByName("status-sensor").getStatus().isNotActive());
		manager.activateSensor("status-sensor");
		DeviceStatus status = manager.getSensorByName("status-sensor").getStatus();
		assertTrue(status.isActive() && !status.isNotActive() && !status.isWaitingForInitialization());
	}

	@Test
	public void updaterStoresPeriodAndRejectsOtherFormats() {
		MeasurementUpdater updater = MeasurementUpdater.getUpdater();
		// The period has four two-digit groups. "1:02:03" has three groups and a one-digit group,
		// so it is rejected with IllegalArgumentException and the earlier value is kept.
		updater.setPeriodTime("01:02:03:04");
		assertEquals("01:02:03:04", updater.getPeriodTime());
		// The period is stored in the database as well as kept by the updater.
		assertEquals("01:02:03:04", DBColdRoom.getInstance().getUpdatePeriod());
		try {
			updater.setPeriodTime("1:02:03");
			throw new AssertionError("period accepted");
		} catch (IllegalArgumentException expected) {
			assertEquals("01:02:03:04", updater.getPeriodTime());
		}
	}
}
