/*
 * Checks the height MeteoPosition derives from a procedure identifier. It also checks that
 * deleting one of two presets listing the same Series instance leaves that series in the database.
 * The deletion case runs for both the trzebaw and the rzecin SeriesPreset, each on a
 * SessionFactory and H2 database of its own.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.meteo.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.Serializable;
import java.util.Arrays;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

import pl.welrelix.kiwi.sos.model.extension.ComputationAggregationMode;
import pl.welrelix.kiwi.sos.model.extension.TemporalAggregationMode;

/**
 * A meteo sensor's height comes from its procedure identifier; series presets share series.
 */
public class MeteoPositionTest {

	private static Float height(String procId) {
		return new MeteoPosition("urn:phenomenon:temperature", procId).getPosition();
	}

	@Test
	public void heightFromProcedureId() {
		// Suffixed names and bare instrument names both map to heights, and the height is not
		// always the number in the suffix: anemometer_2m must give 10.0.
		assertEquals(10.0F, height("urn:procedure:trzebaw:anemometer_2m"), 0);
		assertEquals(5.0F, height("urn:procedure:trzebaw:pyranometer"), 0);
		assertEquals(0.5F, height("urn:procedure:trzebaw:air_temperature_0.5m"), 0);
		assertEquals(-0.05F, height("urn:procedure:trzebaw:soil_temperature_-0.05m"), 0);
		// A procedure with no known height gives null rather than 0.
		assertNull(height("urn:procedure:trzebaw:rain_gauge"));
	}

	private static Series series() {
		return new Series(ComputationAggregationMode.NONE, TemporalAggregationMode.ACTUAL,
				new MeteoPosition("urn:phenomenon:temperature", "urn:procedure:trzebaw:thermometer.2m"));
	}

	/** Stores both presets, deletes the first and counts the series left. */
	private static Object seriesLeftAfterDeletingFirst(Class<?> presetClass, Object first, Object second) {
		// The H2 database is named after the preset class, so the two runs never share tables;
		// hbm2ddl create builds the schema for the preset and Series only.
		SessionFactory factory = new Configuration().addAnnotatedClass(presetClass).addAnnotatedClass(Series.class)
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:" + presetClass.getName() + ";DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.hbm2ddl.auto", "create").buildSessionFactory();
		Session session = factory.openSession();
		try {
			session.beginTransaction();
			Serializable id = session.save(first);
			session.save(second);
			session.getTransaction().commit();
			// Clearing the session detaches the saved objects, so the preset deleted next is
			// freshly loaded and its mapping alone decides what happens to the shared series.
			session.clear();
			session.beginTransaction();
			session.delete(session.get(presetClass, id));
			session.getTransaction().commit();
			// An HQL count returns a Long, which is why the callers compare the result with 1L.
			return session.createQuery("select count(*) from Series").uniqueResult();
		} finally {
			session.close();
			factory.close();
		}
	}

	@Test
	public void deletingAPresetKeepsTheSeriesAnotherUses() {
		Series shared = series();
		SeriesPreset first = new SeriesPreset();
		SeriesPreset second = new SeriesPreset();
		// The same Series instance goes into both lists; one series left after the delete means
		// the second preset still holds it.
		first.setSeries(Arrays.asList(shared));
		second.setSeries(Arrays.asList(shared));
		assertEquals(1L, seriesLeftAfterDeletingFirst(SeriesPreset.class, first, second));

		shared = series();
		pl.welrelix.kiwi.plgrid.rzecin.meteo.series.SeriesPreset rzecinFirst = new pl.welrelix.kiwi.plgrid.rzecin.meteo.series.SeriesPreset();
		pl.welrelix.kiwi.plgrid.rzecin.meteo.series.SeriesPreset rzecinSecond = new pl.welrelix.kiwi.plgrid.rzecin.meteo.series.SeriesPreset();
		rzecinFirst.setSeries(Arrays.asList(shared));
		rzecinSecond.setSeries(Arrays.asList(shared));
		assertEquals(1L, seriesLeftAfterDeletingFirst(rzecinFirst.getClass(), rzecinFirst, rzecinSecond));
	}
}
