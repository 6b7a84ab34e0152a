package pl.welrelix.kiwi.plgrid.trzebaw.meteo.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * J13: a meteo sensor's height comes from its procedure identifier.
 */
public class MeteoPositionTest {

	private static Float height(String procId) {
		return new MeteoPosition("urn:phenomenon:temperature", procId).getPosition();
	}

	@Test
	public void heightFromProcedureId() {
		assertEquals(10.0F, height("urn:procedure:trzebaw:anemometer_2m"), 0);
		assertEquals(5.0F, height("urn:procedure:trzebaw:pyranometer"), 0);
		assertEquals(0.5F, height("urn:procedure:trzebaw:air_temperature_0.5m"), 0);
		assertEquals(-0.05F, height("urn:procedure:trzebaw:soil_temperature_-0.05m"), 0);
		assertNull(height("urn:procedure:trzebaw:rain_gauge"));
	}
}
