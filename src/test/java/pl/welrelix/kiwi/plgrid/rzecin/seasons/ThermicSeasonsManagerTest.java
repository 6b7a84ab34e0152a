/*
 * Points ThermicSeasonsManager at a temporary file, then saves three season boundaries and looks
 * up which season named dates fall in. Dates before the first boundary give "N/A". A boundary's
 * own date belongs to its season, and dates after the last boundary keep the last season. The test
 * then points the path at a directory, where saving must report failure.
 */
package pl.welrelix.kiwi.plgrid.rzecin.seasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;

/**
 * Thermic seasons are saved to their JSON file and a date is looked up to its season's name
 * from the bundle.
 */
public class ThermicSeasonsManagerTest {

	@Test
	public void savesBoundariesAndNamesTheSeasonOfADate() throws Exception {
		File file = new File(Files.createTempDirectory("seasons").toFile(), "rzecinModel/thermicSeasons.json");
		// The static path is set before getInstance so that the manager uses the temporary file.
		// The test does not restore it.
		ThermicSeasonsManager.THERMIC_SEASONS_FILEPATH = file.getAbsolutePath();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

		ThermicSeasonsManager manager = ThermicSeasonsManager.getInstance();
		// The rzecinModel directory did not exist before, yet after getInstance the file must
		// exist and hold an empty JSON array.
		assertEquals("[]", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertTrue(manager.saveThermicSeasonBoundaries(Arrays.asList(
				new ThermicSeasonBoundary(day.parse("2015-03-01"), ThermicSeason.EARLY_SPRING),
				new ThermicSeasonBoundary(day.parse("2015-06-01"), ThermicSeason.SUMMER),
				new ThermicSeasonBoundary(day.parse("2015-09-01"), ThermicSeason.AUTUMN))));
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("\"thermicSeason\":\"SUMMER\""));

		// 2015-02-27 falls before the first boundary, so no season applies.
		assertEquals("N/A", manager.getThermicSeason(day.parse("2015-02-27")));
		assertEquals("Early spring", manager.getThermicSeason(day.parse("2015-03-01")));
		assertEquals("Summer", manager.getThermicSeason(day.parse("2015-07-10")));
		// 2016-01-10 lies past the last boundary, so it still counts as Autumn.
		assertEquals("Autumn", manager.getThermicSeason(day.parse("2016-01-10")));
		assertEquals(8, manager.getLocalisedThermicSeasons().size());

		// a seasons file that cannot be written is no save
		ThermicSeasonsManager.THERMIC_SEASONS_FILEPATH = file.getParent();
		// The path now names a directory, so writing fails and the save must return false.
		assertFalse(manager.saveThermicSeasonBoundaries(manager.getThermicSeasonBoundaries()));
	}
}
