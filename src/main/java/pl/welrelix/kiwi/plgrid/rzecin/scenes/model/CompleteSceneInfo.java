package pl.welrelix.kiwi.plgrid.rzecin.scenes.model;

import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.phenology.Scene;

/**
 * Holds a scene, its time constraint and feature of interest; natural order is by scene name.
 */
public class CompleteSceneInfo implements Comparable<CompleteSceneInfo> {
	private Scene phenScene;
	private SceneTimeConstraint timeConstraint;
	private FeatureOfInterest foi;

	public CompleteSceneInfo(Scene phenScene,
			SceneTimeConstraint timeConstraint, FeatureOfInterest foi) {
		this.phenScene = phenScene;
		this.timeConstraint = timeConstraint;
		this.foi = foi;
	}

	public Scene getPhenScene() {
		return phenScene;
	}

	public void setPhenScene(Scene phenScene) {
		this.phenScene = phenScene;
	}

	public SceneTimeConstraint getTimeConstraint() {
		return timeConstraint;
	}

	public void setTimeConstraint(SceneTimeConstraint timeConstraint) {
		this.timeConstraint = timeConstraint;
	}

	public FeatureOfInterest getFoi() {
		return foi;
	}

	public void setFoi(FeatureOfInterest foi) {
		this.foi = foi;
	}

	/**
	 * Pairs with a null scene or a null name on either side compare as equal, so this order is not
	 * total and sorting leaves such entries where they fall.
	 */
	@Override
	public int compareTo(CompleteSceneInfo o) {
		if (phenScene == null && o.getPhenScene() == null) {
			return 0;
		}
		if (phenScene != null && phenScene.getName() != null
				&& o.getPhenScene() != null && o.getPhenScene().getName() != null) {
			return phenScene.getName().compareTo(o.getPhenScene().getName());
		}
		return 0;
	}

}
