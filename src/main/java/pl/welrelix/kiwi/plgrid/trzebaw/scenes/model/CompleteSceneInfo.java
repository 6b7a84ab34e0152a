/*
 * Holds a phenology scene together with its time constraint and feature of interest, and orders
 * such holders by scene name.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.scenes.model;

import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.phenology.Scene;

public class CompleteSceneInfo implements Comparable<CompleteSceneInfo> {
	private Scene phenScene;
	private SceneTimeConstraint timeConstraint;
	
	private FeatureOfInterest foi;
	
	public CompleteSceneInfo(Scene phenScene,
			SceneTimeConstraint timeConstraint, FeatureOfInterest foi) {
		super();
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

	@Override
	public int compareTo(CompleteSceneInfo o) {
		// If either side has no scene or no scene name, the result is 0, so such entries count as
		// equal to any other; otherwise names compare with String.compareTo, e.g. Oak before oak.
		if ((phenScene == null) && (o.getPhenScene() == null))
			return 0;
		if ((phenScene == null) || (phenScene.getName() == null))
			return 0;
		if ((o.getPhenScene() == null) || (o.getPhenScene().getName() == null))
			return 0;
		return phenScene.getName().compareTo(o.getPhenScene().getName());
	}

}
