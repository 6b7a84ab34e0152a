/*
 * Holds the thermic season boundaries, stored as JSON in the user's home directory, and answers
 * which season a date falls in. One shared instance loads the file when it is first requested. It
 * reloads whenever the file's modification time is newer than the one recorded after the last load
 * or save. Saving replaces the list in memory and rewrites the file, then records the new
 * modification time so the instance does not reload its own write.
 */
package pl.welrelix.kiwi.plgrid.rzecin.seasons;

import com.sdicons.json.mapper.MapperException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.map.ObjectMapper;

import pl.welrelix.kiwi.json.JsonJacksonHelper;
import pl.welrelix.kiwi.plgrid.trzebaw.i18n.TrzebawI18NUtil;

public class ThermicSeasonsManager {

	public static String THERMIC_SEASONS_FILEPATH = System
			.getProperty("user.home")
			+ File.separator
			+ ".kiwi"
			+ File.separator
			+ "rzecinModel"
			+ File.separator + "thermicSeasons.json";

	// Singleton!
	private static ThermicSeasonsManager instance = null;
	private long fileModificationDate;

	private List<ThermicSeasonBoundary> thermicSeasonBoundaries = null;
	private Log log;

	private ThermicSeasonsManager() {
		log = LogFactory.getLog(ThermicSeasonsManager.class);
		thermicSeasonBoundaries = new ArrayList<ThermicSeasonBoundary>();
	}

	public static ThermicSeasonsManager getInstance() {
		synchronized (ThermicSeasonsManager.class) {
			if (instance == null) {
				instance = new ThermicSeasonsManager();
				instance.loadThermicSeasonBoundaries();
			} else {
				File seasonsFile = new File(THERMIC_SEASONS_FILEPATH);
				// File.lastModified gives 0 for a missing file, so deleting the file does not
				// trigger a reload and the cached list stays.
				if (seasonsFile.lastModified() > instance.fileModificationDate) {
					instance.loadThermicSeasonBoundaries();
				}
			}

			return instance;
		}
	}

	private void saveThermicSeasonBoundaries() throws MapperException,
			IOException {
		String jsonString = JsonJacksonHelper
				.jsonToString(thermicSeasonBoundaries);

		FileWriter writer = null;
		try {
			writer = new FileWriter(THERMIC_SEASONS_FILEPATH);
			writer.write(jsonString);
		} finally {
			if (writer != null) {
				writer.flush();
				writer.close();
			}
		}
		File seasonsFile = new File(THERMIC_SEASONS_FILEPATH);
		fileModificationDate = seasonsFile.lastModified();
	}

	private void loadThermicSeasonBoundaries() {
		File seasonsFile = new File(THERMIC_SEASONS_FILEPATH);
		log.debug("Loading thermic seasons, path: " + THERMIC_SEASONS_FILEPATH);

		// A missing file is created with its folders and filled with the current list, which is
		// empty on first construction.
		if (!seasonsFile.exists()) {
			log.info("Seasons file does not exist, creating");
			if (!seasonsFile.getParentFile().exists()) {
				seasonsFile.getParentFile().mkdirs();
			}
			try {
				seasonsFile.createNewFile();
				saveThermicSeasonBoundaries();
			} catch (IOException e) {
				log.error("Error occured when creating new scene config file");
			} catch (MapperException e) {

				log.error("Problem with initializing new config file");
			}
		} else {
			// Any read failure, such as an empty file, leaves the list empty.
			thermicSeasonBoundaries = new ArrayList<ThermicSeasonBoundary>();
			try {
				ObjectMapper mapper = new ObjectMapper();
				ThermicSeasonBoundary[] boundaries = mapper.readValue(
						seasonsFile, ThermicSeasonBoundary[].class);
				log.debug("read : " + boundaries.length);
				for (ThermicSeasonBoundary boundary : boundaries) {
					thermicSeasonBoundaries.add(boundary);
				}
			} catch (Exception e) {
				log.debug("There was error when loading season boundaries: "
						+ e.getMessage()
						+ ". Probably empty file so just gonna create empty list...");
			}
			log.debug("Loaded " + thermicSeasonBoundaries.size()
					+ " season boundaries");
		}
		fileModificationDate = seasonsFile.lastModified();
	}

	/**
	 * @return true when the boundaries were written to the seasons file
	 */
	public boolean saveThermicSeasonBoundaries(
			List<ThermicSeasonBoundary> boundaries) {
		// The caller's list becomes the held list itself, and it stays held even when the write
		// fails and false is returned.
		thermicSeasonBoundaries = boundaries;
		try {
			saveThermicSeasonBoundaries();
			return true;
		} catch (MapperException | IOException e) {
			log.error("Problem with saving new season boundaries: "
					+ e.getMessage());
			return false;
		}
	}

	public List<ThermicSeasonBoundary> getThermicSeasonBoundaries() {
		return thermicSeasonBoundaries;
	}

	/**
	 * Returns thermic season for specified date.
	 * 
	 * @param date date to look up
	 * @return localised thermic season name, or "N/A" if the date is before
	 *         the first boundary or no boundaries are defined
	 */
	public String getThermicSeason(Date date) {
		// The lookup assumes the boundaries are sorted by ascending date; a null date throws
		// NullPointerException.
		if (thermicSeasonBoundaries.size() == 0
				|| date.compareTo(thermicSeasonBoundaries.get(0).getDate()) < 0) {
			return "N/A";
		}
		int i;
		// The loop stops at the boundary whose date is at or before the given date and whose
		// successor is later; with no such pair, i ends at the last index. For boundaries SPRING,
		// SUMMER, AUTUMN, a date between the second and third stops at i = 1 and yields SUMMER. A
		// date after the third runs out at i = 2 and yields AUTUMN.
		for (i = 0; i < thermicSeasonBoundaries.size() - 1; i++) {
			if (date.compareTo(thermicSeasonBoundaries.get(i).getDate()) >= 0) {
				if (date.compareTo(thermicSeasonBoundaries.get(i + 1).getDate()) < 0) {
					break;
				}
			}
		}
		return thermicSeasonBoundaries.get(i).getLocalisedThermicSeason();
	}

	/**
	 * Pairs each season, used as the value, with its localised label, for JSF select lists.
	 */
	public List<SelectItem> getLocalisedThermicSeasons() {
		ArrayList<SelectItem> seasons = new ArrayList<SelectItem>();
		for (ThermicSeason season : getThermicSeasons()) {
			seasons.add(new SelectItem(season, TrzebawI18NUtil
					.getLocalizedThermicSeason(season)));
		}
		return seasons;
	}

	/**
	 * Same order as the enum declaration.
	 */
	public List<ThermicSeason> getThermicSeasons() {
		ArrayList<ThermicSeason> seasons = new ArrayList<ThermicSeason>();
		seasons.add(ThermicSeason.EARLY_SPRING);
		seasons.add(ThermicSeason.SPRING);
		seasons.add(ThermicSeason.EARLY_SUMMER);
		seasons.add(ThermicSeason.SUMMER);
		seasons.add(ThermicSeason.LATE_SUMMER);
		seasons.add(ThermicSeason.AUTUMN);
		seasons.add(ThermicSeason.EARLY_WINTER);
		seasons.add(ThermicSeason.WINTER);
		return seasons;
	}

}
