/*
 * Runs the jpa Test main and reads its two devices back through DBColdRoom. It then stores
 * readings through SensorManager and checks the chart JSON that JSONFacade builds from them.
 * Hibernate is pointed at an in-memory H2 database before either test touches the database.
 */
package pl.welrelix.kiwi.plgrid.coldroom.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.BeforeClass;

import pl.welrelix.kiwi.plgrid.coldroom.jpa.impl.DBColdRoom;
import pl.welrelix.kiwi.plgrid.coldroom.json.JSONFacade;
import pl.welrelix.kiwi.plgrid.coldroom.model.Device;
import pl.welrelix.kiwi.plgrid.coldroom.model.MeasurementType;
import pl.welrelix.kiwi.plgrid.manager.sensors.SensorManager;

/**
 * The jpa Test main and JSONFacade on the cold room database.
 */
public class ColdRoomDatabaseTest {

	@BeforeClass
	public static void useTestDatabase() {
		// This must be set before DBColdRoom or SensorManager is first used. DB_CLOSE_DELAY=-1
		// keeps the data between connections.
		System.setProperty("hibernate.connection.url", "jdbc:h2:mem:coldroom;DB_CLOSE_DELAY=-1");
	}

	/**
	 * The annotation is fully qualified because the simple name Test is taken by the jpa class
	 * that this test runs.
	 */
	@org.junit.Test
	public void testMainStoresTwoDevicesSharingLocationAndTypes() {
		Test.main(new String[0]);

		DBColdRoom db = DBColdRoom.getInstance();
		Device device1 = db.getDevice("device1");
		Device device2 = db.getDevice("device2");
		// Equal ids show that the two devices share a single location entity and a single type
		// entity rather than copies.
		assertEquals(device1.getLocation().getId(), device2.getLocation().getId());
		assertEquals(device1.getDeviceTypesVsTypes().get("a").getId(), device2.getDeviceTypesVsTypes().get("a").getId());
		assertEquals(2, device1.getDefaultTags().size());
	}

	@org.junit.Test
	public void jsonFacadeGivesChartDataOfStoredReadings() {
		SensorManager manager = SensorManager.getManager();
		// The readings are stamped 1000 ms and 2000 ms. The queried range of 0 to 1500 ms keeps
		// only the first.
		manager.addMeasurement("chart-sensor", "4.5", new Date(1000L), "temp");
		manager.addMeasurement("chart-sensor", "5", new Date(2000L), "temp");
		MeasurementType unknown = null;
		for (MeasurementType type : manager.getMeasurementTypes())
			if (SensorManager.MEASUREMENT_UNKNOWN_NAME.equals(type.getName()))
				unknown = type;

		// Whitespace is removed so the check below does not depend on JSON formatting.
		// "no-such-sensor" has no readings, and the test expects it to be left out.
		String json = JSONFacade.getMeasurements(Arrays.asList("chart-sensor", "no-such-sensor"),
				new Date(0L), new Date(1500L), Collections.singletonList(unknown)).replaceAll("\\s", "");

		// The test expects the reading listed under the UNKNOWN type name, with its time in ms as
		// x and its value as y.
		assertTrue(json, json.contains("\"chart-sensor\":{\"UNKNOWN\":[{\"x\":1000,\"y\":4.5}]}"));
		assertTrue(json, !json.contains("no-such-sensor"));
	}
}
