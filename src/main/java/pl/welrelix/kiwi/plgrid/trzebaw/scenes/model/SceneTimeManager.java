/*
 * Keeps scene time constraints in a map keyed by scene id and mirrors that map in a JSON file.
 * getManager creates the single instance under a class lock and loads the file. getScenesTime and
 * loadScenesTime read the file again unless it exists and its modification time equals
 * sceneTimestamp. saveSceneTime and removeSceneTime change the map first and then write every
 * constraint back, sorted with SceneComparator, replacing the file. Reads use Jackson's
 * ObjectMapper directly, while writes go through JsonJacksonHelper.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.scenes.model;

import com.sdicons.json.mapper.MapperException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.map.ObjectMapper;

import pl.welrelix.kiwi.json.JsonJacksonHelper;

public class SceneTimeManager {

	private Map<Integer, SceneTimeConstraint> sceneConfigs = new HashMap<Integer, SceneTimeConstraint>();
	/**
	 * Public and not final; the file lives under .measures in the user's home directory, and a
	 * changed value is used from the next load or save.
	 */
	public static String SCENES_CONFIG_FILEPATH = System.getProperty("user.home") + File.separator + ".measures"+File.separator+"scenesConfig.json";
	private static SceneTimeManager manager = null;
	private long sceneTimestamp = 0;
	
	private Log log = LogFactory.getLog(SceneTimeManager.class);

	private SceneTimeManager() {
	}
	
	public static SceneTimeManager getManager() {
		// The class lock makes creation and the first load happen once; later calls on the
		// instance take no lock.
		synchronized (SceneTimeManager.class) {
			if (manager == null) {
				manager = new SceneTimeManager();
				manager.loadScenesTime();
			}
			return manager;
		}
	}

	public SceneTimeConstraint getTaskConfig(String sceneId) {
		// The id string is parsed to an int key, so a non-numeric or null id throws
		// NumberFormatException; an unknown id gives null.
		return sceneConfigs.get(Integer.valueOf(sceneId));
	}

	public Map<Integer, SceneTimeConstraint> getScenesTime() {
		loadScenesTime();
		// Reloads first, then returns the map itself, not a copy.
		return sceneConfigs; 
	}

	public void saveSceneConfigs(Collection<SceneTimeConstraint> sceneTimes)
			throws MapperException, IOException {
		File sceneFile = new File(SCENES_CONFIG_FILEPATH);
		List<SceneTimeConstraint> scenes = new ArrayList<SceneTimeConstraint>(
				sceneTimes);
		// SceneComparator sorts by scene id with null entries last, so the file lists constraints
		// in ascending id order.
		Collections.sort(scenes, new SceneComparator());
		saveSceneConfigs(sceneFile, scenes);
	}
	
		
	private void saveSceneConfigs(File confFile,
			List<SceneTimeConstraint> settings) throws MapperException,
			IOException {
		String jsonString = JsonJacksonHelper
				.jsonToString(settings);
		FileWriter writer = null;
		// A write failure reaches the caller as IOException. Close still runs in finally.
		try {
			// FileWriter replaces any earlier content of the file.
			writer = new FileWriter(confFile);
			writer.write(jsonString);
		} finally {
			if (writer != null) {
				writer.flush();
				writer.close();
			}
		}
	}

	public void saveSceneTime(SceneTimeConstraint timeConstraint)
			throws MapperException, IOException {
		if (timeConstraint.getSceneId() != null) {
			if (sceneConfigs.containsKey(timeConstraint.getSceneId())) {
				// Because containsKey was just true, remove returns null here only if the stored
				// value was null.
				if (sceneConfigs.remove(timeConstraint.getSceneId()) == null) {
					log.error("Tried to remove " + timeConstraint.getSceneId()
							+ ", but no scene time constraint with that id found");
				} else {
					log.debug("Deleted scene time constraint for scene with id "
							+ timeConstraint.getSceneId());
				}
			}
			sceneConfigs.put(timeConstraint.getSceneId(), timeConstraint);
			// The map is changed before the whole file is rewritten, so an exception from the
			// write leaves the change in memory only.
			saveSceneConfigs(sceneConfigs.values());
			log.debug("Saved scene time constraint for scene id "
					+ timeConstraint.getSceneId());
		} else {
			log.warn("Scene time constraint not added  - scene id is null");
		}
	}

	public boolean removeSceneTime(int sceneId) {
		boolean deleted = false;
		if (sceneConfigs.containsKey(sceneId)) {
			sceneConfigs.remove(sceneId);
			try {
				// Returns true only when the id was present and the file was rewritten; a write
				// error is logged and gives false, though the entry has already left the map.
				saveSceneConfigs(sceneConfigs.values());
				deleted = true;
			} catch (MapperException e) {
				log.debug("Mapper Exception occured when removing scene time constraint: "
						+ e.getLocalizedMessage(), e);
			} catch (IOException e) {
				log.debug("I/O Exception occured when removing scene time constraint: "
						+ e.getLocalizedMessage(), e);
			}
		}
		return deleted;
	}

	/**
	 * Loads scene time constraints from the config file. If the file does not
	 * exist, creates it together with any missing parent directories.
	 */
	public void loadScenesTime() {
		File scenesFile = new File(SCENES_CONFIG_FILEPATH);
		// When the file's modification time matches sceneTimestamp, the current map is kept as it
		// is.
		if(scenesFile.exists() && scenesFile.lastModified()==sceneTimestamp) {
			log.debug("Scenes file was not modified - returning cached scenes");
		} else {
			log.debug("Loading scenes, path: " + SCENES_CONFIG_FILEPATH);
			// check if settings exists
			if (!scenesFile.exists()) {
				log.info("Scenes files does not exist, creating");
				if (!scenesFile.getParentFile().exists()) {
					scenesFile.getParentFile().mkdirs();
				}
				try {
					// The new file is empty and the map is left as it was; a later load of the
					// empty file fails to parse and ends with an empty map.
					scenesFile.createNewFile();
				} catch (IOException e) {
					log.error("Error occured when creating new scene config file");
				}
			} else { // load existing scenes
				// The map is replaced before parsing, so any read error leaves it empty; if two
				// entries share a scene id, the later one wins.
				sceneConfigs = new HashMap<Integer, SceneTimeConstraint>();
				try {
					ObjectMapper mapper = new ObjectMapper();
					SceneTimeConstraint[] fileScenes = mapper.readValue(
							scenesFile, SceneTimeConstraint[].class);
					log.debug("read : " + fileScenes.length);
					for (SceneTimeConstraint sc : fileScenes) {
						sceneConfigs.put(sc.getSceneId(), sc);
					}
				} catch (Exception e) {
					log.debug("There was error when loading scenes: "
									+ e.getMessage()
									+ ". Probably empty file so just gonna create empty map...");
				}
				log.debug("Loaded " + sceneConfigs.size() + " configs");
			}
		}
	}

}
