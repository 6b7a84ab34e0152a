/*
 * Keeps scene time constraints in a map keyed by scene id and mirrors it in a JSON file under the
 * user's home directory. One shared instance fills the map from the file when it is first
 * requested, and getScenesTime reloads before it returns. Each save or removal changes the map
 * first, then rewrites the whole file from every entry, sorted by scene id.
 */
package pl.welrelix.kiwi.plgrid.rzecin.scenes.model;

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
import pl.welrelix.kiwi.plgrid.trzebaw.scenes.model.SceneTimeConstraint;

public class SceneTimeManager {

	/**
	 * getScenesTime hands this map out live. A reload from an existing file swaps in a new map, so
	 * references that callers keep can go stale.
	 */
	private Map<Integer, SceneTimeConstraint> sceneConfigs = new HashMap<Integer, SceneTimeConstraint>();

	/** Path to scenes config file. */
	public static String SCENES_CONFIG_FILEPATH = System.getProperty("user.home")
			+ File.separator + ".kiwi" + File.separator + "rzecinModel"
			+ File.separator + "rzecinScenesConfig.json";
	private static SceneTimeManager manager = null;
	private long sceneTimestamp = 0;
	/** Logger. */
	private Log log;
	
	private SceneTimeManager(){
		log = LogFactory.getLog(SceneTimeManager.class);
	}
	
	/**
	 * Creation and the first load run under the class lock, so concurrent first callers get one
	 * instance; later calls return it without reloading.
	 */
	public static SceneTimeManager getManager(){
		synchronized (SceneTimeManager.class) {
			if (manager == null) {
				manager = new SceneTimeManager();
				manager.loadScenesTime();
			}

			return manager;
		}
	}

	/**
	 * Integer.valueOf throws NumberFormatException for text that is not a whole number; an id with
	 * no entry gives null.
	 */
	public SceneTimeConstraint getTaskConfig(String sceneId){
		return sceneConfigs.get(Integer.valueOf(sceneId));
	}
	
	public Map<Integer, SceneTimeConstraint> getScenesTime() {
		this.loadScenesTime();
		return sceneConfigs;
	}

	public void saveSceneConfigs(Collection<SceneTimeConstraint> sceneTimes)
			throws MapperException, IOException {
		File sceneFile = new File(SCENES_CONFIG_FILEPATH);
		List<SceneTimeConstraint> scenes = new ArrayList<SceneTimeConstraint>(
				sceneTimes);
		// Sorting with SceneComparator writes entries in ascending id order; for example, ids 7,
		// 2, 5 are stored as 2, 5, 7.
		Collections.sort(scenes, new SceneComparator());
		saveSceneConfigs(sceneFile, scenes);
	}

	private void saveSceneConfigs(File confFile,
			List<SceneTimeConstraint> settings) throws MapperException,
			IOException {
		String jsonString = JsonJacksonHelper.jsonToString(settings);

		// Write errors reach the caller as IOException.
		FileWriter writer = null;
		// The new JSON replaces the whole file, and the writer is flushed and closed even when
		// writing fails.
		try {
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
			// Any existing entry for the id is dropped first, so the new constraint replaces it;
			// the file is then rewritten from the updated map.
			if (sceneConfigs.containsKey(timeConstraint.getSceneId())) {
				if (sceneConfigs.remove(timeConstraint.getSceneId()) == null) {
					log.error("Tried to remove "
							+ timeConstraint.getSceneId()
							+ ", but no scene time constraint with that id found");
				} else {
					log.debug("Deleted scene time constraint for scene with id "
							+ timeConstraint.getSceneId());
				}
			}
			sceneConfigs.put(timeConstraint.getSceneId(), timeConstraint);
			saveSceneConfigs(sceneConfigs.values());
			log.debug("Saved scene time constraint for scene id "
					+ timeConstraint.getSceneId());
		} else {
			log.warn("Scene time constraint not added  - scene id is null");
		}
	}

	public boolean removeSceneTime(int sceneId){
		boolean deleted = false;
		if (sceneConfigs.containsKey(sceneId)) {
			// The entry leaves the map before the write, so when writing fails the method returns
			// false but the map no longer holds the entry.
			sceneConfigs.remove(sceneId);
			try {
				saveSceneConfigs(sceneConfigs.values());
				deleted = true;
			} catch (MapperException e) {
				log.debug(
						"Mapper Exception occured when removing scene time constraint: "
								+ e.getLocalizedMessage(), e);
			} catch (IOException e) {
				log.debug(
						"I/O Exception occured when removing scene time constraint: "
								+ e.getLocalizedMessage(), e);
			}
		}
		return deleted;
	}

	public void loadScenesTime() {
		// check timestamp
		File scenesFile = new File(SCENES_CONFIG_FILEPATH);
		// sceneTimestamp is never updated, so every call on an existing file reloads.
		if (scenesFile.exists() && scenesFile.lastModified() == sceneTimestamp) {
			log.debug("Scenes file was not modified - returning cached scenes");
		} else {
			log.debug("Loading scenes, path: " + SCENES_CONFIG_FILEPATH);

			// A missing file is created empty along with its folders, and the map keeps whatever
			// it already held.
			if (!scenesFile.exists()) {
				log.info("Scenes files does not exist, creating");
				if (!scenesFile.getParentFile().exists()) {
					scenesFile.getParentFile().mkdirs();
				}
				try {
					scenesFile.createNewFile();
				} catch (IOException e) {
					log.error("Error occured when creating new scene config file");
				}
			} else {
				sceneConfigs = new HashMap<Integer, SceneTimeConstraint>();
				try {
					ObjectMapper mapper = new ObjectMapper();
					SceneTimeConstraint[] fileScenes = mapper
							.readValue(scenesFile,
									SceneTimeConstraint[].class);
					log.debug("read : " + fileScenes.length);
					// Entries that share a scene id overwrite each other, so the last one in the
					// file wins. A read that fails, as on an empty file, leaves the new map empty.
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
