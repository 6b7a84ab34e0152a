/*
 * Holds shared constants: a prefix string for procedure identifiers and one FeatureOfInterest
 * instance with a fixed location, created when the class loads.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.meteo;

import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.Location;

public class WeewxConfigurationHelper {

	public static final String PL_PSNC_KIWI_TRZEBAW_PROCEDURE_PREFIX = "pl.welrelix.kiwi:trzebaw.";
	
	public static final FeatureOfInterest trzebawMeteoFeatureOfInterest = new FeatureOfInterest("meteo-trzebaw", "meteo data", "meteo data from Trzebaw KIWI PSNC phenological station", new Location(52.273751, 16.767437, 77.00));
}
