/*
 * Orders scene time constraints by ascending scene id and puts null constraints after all non-null
 * ones; two nulls compare equal.
 */
package pl.welrelix.kiwi.plgrid.rzecin.scenes.model;

import java.util.Comparator;

import pl.welrelix.kiwi.plgrid.trzebaw.scenes.model.SceneTimeConstraint;

public class SceneComparator implements Comparator<SceneTimeConstraint>{

	@Override
	public int compare(SceneTimeConstraint o1, SceneTimeConstraint o2) {
		if (o1 != null && o2 != null) {
			return o1.getSceneId().compareTo(o2.getSceneId());
		}
		if (o1 == null && o2 == null) {
			return 0;
		}
		if (o1 != null) {
			return -1;
		}
		
		return 1;
	}

}
