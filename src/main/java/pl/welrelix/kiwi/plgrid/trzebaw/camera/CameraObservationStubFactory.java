package pl.welrelix.kiwi.plgrid.trzebaw.camera;

import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.Location;
import pl.welrelix.kiwi.sos.model.Observation;
import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;

public class CameraObservationStubFactory {

	private static Observation observationStub;
	private static FeatureOfInterest photoFoi = new FeatureOfInterest(
			"photo-trzebaw", "Trzebaw photo data",
			"Pictures from Trzebaw KIWI PSNC phenological station", new Location(
					52.273751, 16.767437, 77.0));

	public static FeatureOfInterest getPhotoFoi() {

		return photoFoi;
	}

	/**
	 * The stub is built once and then reused; each call sets the given phenomenon on it, so callers
	 * must use it before asking for the next one.
	 */
	public static Observation getObservationStub(CameraPhenomenon cameraPhenomenon) {

		if (observationStub == null) {
			observationStub = new Observation();

			observationStub.setPhenomenonType(PhenomenonType.TEXT);

			observationStub
					.setProcedureId("urn:ogc:object:feature:sensor:pl.welrelix.kiwi:trzebaw.camera");
			observationStub.setRelatedFoI(getPhotoFoi());
		}
		// This stores the URN string from CameraPhenomenon.toString, not the enum constant
		// name.
		observationStub.setPhenomenonId(cameraPhenomenon.toString());
		return observationStub;
	}

}
