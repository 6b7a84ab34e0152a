package pl.welrelix.kiwi.plgrid.trzebaw.scenes.model;

/**
 * Time constraint of one scene, stored by SceneTimeManager in its JSON file and keyed by scene id.
 */
public class SceneTimeConstraint {

	/**
	 * The map key in SceneTimeManager. saveSceneTime skips constraints whose id is null.
	 */
	private Integer sceneId;

	public Integer getSceneId() {
		return sceneId;
	}

	public void setSceneId(Integer sceneId) {
		this.sceneId = sceneId;
	}
}
