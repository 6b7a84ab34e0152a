package pl.welrelix.kiwi.plgrid.trzebaw.scenes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * J13: scene times are stored by scene id in their JSON file, read back and removed.
 */
public class SceneTimeManagerTest {

	private static SceneTimeConstraint scene(Integer id) {
		SceneTimeConstraint constraint = new SceneTimeConstraint();
		constraint.setSceneId(id);
		return constraint;
	}

	@Test
	public void savesReadsBackInOrderAndRemovesSceneTimes() throws Exception {
		File file = new File(Files.createTempDirectory("scenes").toFile(), ".measures/scenesConfig.json");
		SceneTimeManager.SCENES_CONFIG_FILEPATH = file.getAbsolutePath();
		SceneTimeManager manager = SceneTimeManager.getManager();
		assertTrue(file.exists());

		manager.saveSceneTime(scene(7));
		manager.saveSceneTime(scene(3));
		manager.saveSceneTime(scene(null));
		assertEquals("[{\"sceneId\":3},{\"sceneId\":7}]", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(2, manager.getScenesTime().size());
		assertEquals(Integer.valueOf(7), manager.getScenesTime().get(7).getSceneId());

		assertTrue(manager.removeSceneTime(3));
		assertFalse(manager.removeSceneTime(3));
		assertEquals(1, manager.getScenesTime().size());
	}
}
