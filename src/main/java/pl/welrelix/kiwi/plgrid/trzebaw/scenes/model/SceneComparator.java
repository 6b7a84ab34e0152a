package pl.welrelix.kiwi.plgrid.trzebaw.scenes.model;

import java.util.Comparator;

public class SceneComparator implements Comparator<SceneTimeConstraint> {

	/**
	 * Sort scenes ascending by scene id, null entries will be at the end of
	 * sorted collection
	 */
	@Override
	public int compare(SceneTimeConstraint o1, SceneTimeConstraint o2) {
		// Two non-null entries with a null sceneId cause a NullPointerException here.
		if ((o1 != null) && (o2 != null))
			return o1.getSceneId().compareTo(o2.getSceneId());
		else if ((o1 == null) && (o2 == null))
			return 0;
		else if (o1 != null)
			return -1;
		else
			return 1;

	}

}
