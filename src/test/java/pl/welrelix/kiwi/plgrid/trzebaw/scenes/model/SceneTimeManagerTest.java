/*
 * Points each SceneTimeManager singleton at a file in a fresh temporary directory through its
 * static SCENES_CONFIG_FILEPATH, set before getManager. The tests then check the JSON written on
 * each save, lookups by id, removal, and what save and remove do once the path names a folder.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.scenes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Scene times are stored by scene id in their JSON file, read back and removed, also by the
 * rzecin twin on its first use.
 */
public class SceneTimeManagerTest {

	private static SceneTimeConstraint scene(Integer id) {
		SceneTimeConstraint constraint = new SceneTimeConstraint();
		constraint.setSceneId(id);
		return constraint;
	}

	@Test
	public void savesReadsBackInOrderAndRemovesSceneTimes() throws Exception {
		// The file sits in a directory that does not exist yet; getManager is expected to create
		// both.
		File file = new File(Files.createTempDirectory("scenes").toFile(), ".measures/scenesConfig.json");
		SceneTimeManager.SCENES_CONFIG_FILEPATH = file.getAbsolutePath();
		SceneTimeManager manager = SceneTimeManager.getManager();
		assertTrue(file.exists());

		manager.saveSceneTime(scene(7));
		manager.saveSceneTime(scene(3));
		// A scene without an id is left out, and the file lists the rest sorted by id (3 before
		// 7), whatever the order of the saves.
		manager.saveSceneTime(scene(null));
		assertEquals("[{\"sceneId\":3},{\"sceneId\":7}]", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(2, manager.getScenesTime().size());
		assertEquals(Integer.valueOf(7), manager.getScenesTime().get(7).getSceneId());
		// getTaskConfig takes the id as a string, while getScenesTime is a map keyed by the
		// integer id.
		assertEquals(Integer.valueOf(7), manager.getTaskConfig("7").getSceneId());

		assertTrue(manager.removeSceneTime(3));
		// A second removal of the same id finds nothing and answers false.
		assertFalse(manager.removeSceneTime(3));
		assertEquals(1, manager.getScenesTime().size());

		// a file that cannot be written: the save fails to the caller and the remove says false
		SceneTimeManager.SCENES_CONFIG_FILEPATH = file.getParent();
		try {
			manager.saveSceneTime(scene(8));
			fail("write to a folder accepted");
		} catch (IOException e) {
		}
		// Removing an existing id still answers false, because the changed list cannot be written.
		assertFalse(manager.removeSceneTime(7));
	}

	@Test
	public void rzecinSavesOnFirstUseAndFindsSceneById() throws Exception {
		// Unlike the first test, nothing checks the file after getManager; the first save must
		// produce it.
		File file = new File(Files.createTempDirectory("home").toFile(), ".kiwi/rzecinModel/rzecinScenesConfig.json");
		pl.welrelix.kiwi.plgrid.rzecin.scenes.model.SceneTimeManager.SCENES_CONFIG_FILEPATH = file.getAbsolutePath();
		pl.welrelix.kiwi.plgrid.rzecin.scenes.model.SceneTimeManager manager = pl.welrelix.kiwi.plgrid.rzecin.scenes.model.SceneTimeManager
				.getManager();

		manager.saveSceneTime(scene(5));
		manager.saveSceneTime(scene(2));
		assertEquals("[{\"sceneId\":2},{\"sceneId\":5}]", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(Integer.valueOf(5), manager.getTaskConfig("5").getSceneId());

		pl.welrelix.kiwi.plgrid.rzecin.scenes.model.SceneTimeManager.SCENES_CONFIG_FILEPATH = file.getParent();
		try {
			manager.saveSceneTime(scene(8));
			fail("write to a folder accepted");
		} catch (IOException e) {
		}
		assertFalse(manager.removeSceneTime(5));
	}
}
