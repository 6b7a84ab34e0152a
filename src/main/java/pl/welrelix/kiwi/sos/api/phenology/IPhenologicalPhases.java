/*
 * Declares the three groups of phenological phases an implementation must supply, each returned as
 * a list.
 */
package pl.welrelix.kiwi.sos.api.phenology;

import java.util.List;

import pl.welrelix.kiwi.sos.model.phenology.PhenologicalPhase;

public interface IPhenologicalPhases {

	List<PhenologicalPhase> getVegetativePhases();

	List<PhenologicalPhase> getReproductivePhases();

	List<PhenologicalPhase> getFruitPhases();

}
