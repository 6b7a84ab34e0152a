/*
 * Round-trip integration tests for an IPhenologySosExtension. Each test builds model objects,
 * inserts them through the shared extension, reads them back by id and compares them with equals,
 * then updates and removes them where the interface allows. The extension field is never assigned
 * here, so a concrete subclass must set it before the tests run. A SosRemoteException from any
 * call is printed and turned into a test failure. The tests depend on live data: the referenced
 * phenomenon and feature ids, and the ordering of lists returned by the service.
 */
package pl.welrelix.kiwi.sos.api;

import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import pl.welrelix.kiwi.sos.api.phenology.IPhenologySosExtension;
import pl.welrelix.kiwi.sos.api.phenology.dao.IPhenologicalPhasesDao;
import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatus;
import pl.welrelix.kiwi.sos.model.phenology.ObservationStatusHistoryEntry;
import pl.welrelix.kiwi.sos.model.phenology.PhenologicalObservation;
import pl.welrelix.kiwi.sos.model.phenology.PhenologicalPhase;
import pl.welrelix.kiwi.sos.model.phenology.Scene;
import pl.welrelix.kiwi.sos.model.phenology.ScenePreset;
import pl.welrelix.kiwi.sos.model.phenology.Species;
import pl.welrelix.kiwi.sos.model.phenology.wrappers.GetPhenologicalObservationsRequest;

public abstract class PhenologySosExtensionTest {
	
	/**
	 * Static, so one instance serves every test in the class. If a subclass leaves it null, each
	 * test ends in a NullPointerException, which the SosRemoteException catch blocks do not
	 * handle.
	 */
	protected static IPhenologySosExtension phenologySosExtension;

	@Test
	public void testInsertUpdateRemovePhenologicalPhase(){
		PhenologicalPhase testPhase = new PhenologicalPhase(IPhenologicalPhasesDao.PhenologicalPhaseType.FRUIT, -1,
				"testPhaseId");
		testPhase.setDescription("testDescription");
		testPhase.setName("testName");
		
		
		try {
			Assert.assertTrue(phenologySosExtension.insertPhase(testPhase));
			// Passes only when the inserted phase comes back as element 0 of the FRUIT list, so an
			// existing FRUIT phase listed before it makes the test fail.
			Assert.assertEquals(testPhase, phenologySosExtension.getDefinedPhases(
					IPhenologicalPhasesDao.PhenologicalPhaseType.FRUIT).get(0));
			testPhase.setDescription("newDescription");
			testPhase.setName("newName");
			// Type and ordinal change together, so the update has to move the phase out of the
			// FRUIT list and into the VEGETATIVE list that is checked next.
			testPhase.setPhaseOrdinalNumber(-2);
			testPhase.setPhaseType(IPhenologicalPhasesDao.PhenologicalPhaseType.VEGETATIVE);
			Assert.assertTrue(phenologySosExtension.updatePhase(testPhase));
			Assert.assertEquals(testPhase,phenologySosExtension.getDefinedPhases(IPhenologicalPhasesDao.PhenologicalPhaseType.VEGETATIVE).get(0));
			// Cleanup happens only on the success path. A failed assertion throws before this line
			// and leaves the test phase in the store for later runs.
			Assert.assertTrue(phenologySosExtension.removePhase(testPhase.getId()));
			
		} catch (SosRemoteException e) {
			e.printStackTrace();
			Assert.fail(e.getLocalizedMessage());
		}
	}
	
	/**
	 * oraz getById
	 */
	@Test
	public void testInsertAndGetByIdHistoryEntry(){
		ObservationStatusHistoryEntry oSHE = new ObservationStatusHistoryEntry();
		oSHE.setComments("comment");
		oSHE.setDate(new Date());
		oSHE.setObservationId("o_456814");
		oSHE.setUserId("ja!");
		ObservationStatusHistoryEntry oSHE2 = new ObservationStatusHistoryEntry();
		oSHE2.setComments("comment");
		oSHE2.setDate(new Date());
		oSHE2.setObservationId("o_456814");
		oSHE2.setUserId("ja!");
		oSHE2.setStatus(ObservationStatus.VERIFIED_OT);
		
		try {
			// Snapshot of the existing history. The expected list is this snapshot plus the two
			// new entries appended, so the service must return entries in insertion order.
			List<ObservationStatusHistoryEntry> expectedHistory = phenologySosExtension.getHistoryForObservation("o_456814");
			int oSHEId = phenologySosExtension.insertHistoryEntry(oSHE);
			oSHE.setId(oSHEId);
			
			// When earlier entries exist, the service is expected to link the new entry to the
			// last one through oldHistoryEntryId. With an empty history the field stays unset on
			// the expected object.
			if(!expectedHistory.isEmpty())
				oSHE.setOldHistoryEntryId(expectedHistory.get(expectedHistory.size()-1).getId());
			
			Assert.assertEquals(oSHE, phenologySosExtension.getHistoryById(oSHEId));
			// The second entry is chained to the first by hand. Unlike the first entry it also
			// carries a status, VERIFIED_OT, so equality checks that the status round-trips.
			oSHE2.setOldHistoryEntryId(oSHEId);
			oSHEId = phenologySosExtension.insertHistoryEntry(oSHE2);
			oSHE2.setId(oSHEId);
			Assert.assertEquals(oSHE2, phenologySosExtension.getHistoryById(oSHEId));
			
			expectedHistory.add(oSHE);
			expectedHistory.add(oSHE2);
			
			List<ObservationStatusHistoryEntry> historyForObservation = phenologySosExtension.getHistoryForObservation("o_456814");
			Assert.assertEquals(expectedHistory, historyForObservation);
			
		} catch (SosRemoteException e) {
			System.err.println(e.getLocalizedMessage());
			e.printStackTrace();
			Assert.fail(e.getLocalizedMessage());
		}
	}
	
	@Test
	public void testInsertUpdateRemoveScenePreset(){
		
		Species testSpecies = new Species();
		testSpecies.setDescription("Opis");
		testSpecies.setLatinName("This is it's  test scene latin name");
		testSpecies.setName("sceneTestsTestSpecies");
		
		Scene testScene = new Scene();
		testScene.setActive(true);
		testScene.setDescription("opis sceny");
		testScene.setFoiId("photo-trzebaw");
		testScene.setName("testScene");
		testScene.setSpeciesId(1);
		testScene.setVisible(true);
		testScene.setX(-1.0);
		testScene.setY(-1.0);
		
		ScenePreset testScenePreset = new ScenePreset();
		//make sure this phenomenon exists!
		testScenePreset.setPhenomenonId("urn:ogc:def:phenomenon:OGC:image.custom");
		testScenePreset.setZoom(-1);
		testScenePreset.setFocusPosition(-1);
		testScenePreset.setUseAF(false);
		
		try {
			int speciesId = phenologySosExtension.insertSpecies(testSpecies);
			testSpecies.setId(speciesId);
			Assert.assertEquals(testSpecies, phenologySosExtension.getSpeciesById(speciesId));
			// Replaces the placeholder species id 1 with the id just generated, so the scene
			// refers to the species created by this test.
			testScene.setSpeciesId(testSpecies.getId());
			int sceneId = phenologySosExtension.insertScene(testScene);
			testScene.setId(sceneId);
			Assert.assertEquals(testScene, phenologySosExtension.getSceneById(sceneId));
			
			// The preset is linked by scene id, so the scene must be inserted before the preset.
			testScenePreset.setRelatedScene(sceneId);
			int testScenePresetId = phenologySosExtension.insertScenePreset(testScenePreset);
			testScenePreset.setId(testScenePresetId);
			
			Assert.assertEquals(testScenePreset, phenologySosExtension.getScenePresetById(testScenePresetId));
			testScenePreset.setZoom(-2);
			testScenePreset.setFocusPosition(-2);
			testScenePreset.setUseAF(true);
			Assert.assertTrue(phenologySosExtension.updateScenePreset(testScenePreset));
			Assert.assertEquals(testScenePreset,phenologySosExtension.getScenePresetById(testScenePresetId));
			// Removal runs in reverse creation order (preset, scene, species), so nothing created
			// here is removed while another created object still refers to it.
			Assert.assertTrue(phenologySosExtension.removeScenePreset(testScenePresetId));
			Assert.assertTrue(phenologySosExtension.removeScene(sceneId));
			Assert.assertTrue(phenologySosExtension.removeSpecies(speciesId));
		} catch (SosRemoteException e) {
			e.printStackTrace();
			Assert.fail(e.getLocalizedMessage());
		}
	}
	
	@Test
	public void testInsertUpdateRemoveScene(){
		Species testSpecies = new Species();
		testSpecies.setDescription("Opis");
		testSpecies.setLatinName("This is it's  test scene latin name");
		testSpecies.setName("sceneTestsTestSpecies");
		
		ScenePreset testScenePreset = new ScenePreset();
		//make sure this phenomenon exists!
		testScenePreset.setPhenomenonId("urn:ogc:def:phenomenon:OGC:image.custom");
		testScenePreset.setZoom(-1);
		testScenePreset.setFocusPosition(-1);
		testScenePreset.setUseAF(false);
		
		Scene testScene = new Scene();
		testScene.setActive(true);
		testScene.setDescription("opis sceny");
		testScene.setFoiId("photo-trzebaw");
		testScene.setName("testScene");
		testScene.setSpeciesId(1);
		testScene.setVisible(true);
		testScene.setX(-1.0);
		testScene.setY(-1.0);
		// The preset goes into the scene's own list with no id or related scene yet, so
		// insertScene is expected to store it together with the scene.
		testScene.getPresets().add(testScenePreset);
		
		
		try {
			int speciesId = phenologySosExtension.insertSpecies(testSpecies);
			testSpecies.setId(speciesId);
			Assert.assertEquals(testSpecies, phenologySosExtension.getSpeciesById(speciesId));
			testScene.setSpeciesId(testSpecies.getId());
			int sceneId = phenologySosExtension.insertScene(testScene);
			testScene.setId(sceneId);
			
			//pobranie id dodanego presetów
			testScenePreset.setRelatedScene(sceneId);
			// The preset's generated id is known only after reading the scene back. It is copied
			// from the first stored preset so that the equality check below can hold.
			testScenePreset.setId(phenologySosExtension.getSceneById(sceneId).getPresets().get(0).getId());
			Assert.assertEquals(testScene, phenologySosExtension.getSceneById(sceneId));
			
			testScene.setX(-2.0);
			testScene.setY(-2.0);
			// Only the preset inside the scene's list changes here, so updateScene is expected to
			// save changes to nested presets as well.
			testScenePreset.setFocusPosition(123);
			Assert.assertTrue(phenologySosExtension.updateScene(testScene));
			Assert.assertEquals(testScene, phenologySosExtension.getSceneById(sceneId));
			
			testScene.getPresets().clear();
			// Resetting the id to 0 and swapping in a fresh list makes the update treat the preset
			// as new. Its new id is read back again before the comparison.
			testScenePreset.setId(0);
			testScenePreset.setFocusPosition(123);
			testScene.getPresets().add(testScenePreset);
			
			Assert.assertTrue(phenologySosExtension.updateScene(testScene));
			testScenePreset.setId(phenologySosExtension.getSceneById(sceneId).getPresets().get(0).getId());
			Assert.assertEquals(testScene, phenologySosExtension.getSceneById(sceneId));
			
			// The scene is removed with its preset still attached, so removeScene is expected to
			// handle the scene's presets itself.
			Assert.assertTrue(phenologySosExtension.removeScene(sceneId));
			Assert.assertTrue(phenologySosExtension.removeSpecies(speciesId));
		} catch (SosRemoteException e) {
			e.printStackTrace();
			Assert.fail(e.getLocalizedMessage());
		}
	}
	
	@Test
	public void testInsertUpdateRemoveSpecies(){
		Species testSpecies = new Species();
		testSpecies.setDescription("Opis");
		testSpecies.setLatinName("This is it's latin name");
		testSpecies.setName("testSpecies");
		try {
			int speciesId = phenologySosExtension.insertSpecies(testSpecies);
			testSpecies.setId(speciesId);
			Assert.assertEquals(testSpecies, phenologySosExtension.getSpeciesById(speciesId));
			testSpecies.setDescription("Opis2");
			testSpecies.setLatinName("This is it's latin name2");
			testSpecies.setName("testSpecies2");
			// Changes all three fields at once, so the comparison below checks that every field is
			// persisted by the update.
			Assert.assertTrue(phenologySosExtension.updateSpecies(testSpecies));
			Assert.assertEquals(testSpecies, phenologySosExtension.getSpeciesById(speciesId));
			Assert.assertTrue(phenologySosExtension.removeSpecies(speciesId));
		} catch (SosRemoteException e) {
			e.printStackTrace();
			Assert.fail(e.getLocalizedMessage());
		}
	}
	
	@Test
	public void testQuery(){
		try {
			GetPhenologicalObservationsRequest request = new GetPhenologicalObservationsRequest();
			// Time window in ISO 8601 with a +02:00 offset. From 2013-10-03T15:45:45.13 to
			// 2013-10-10T16:45:45.13 spans seven days and one hour.
			request.getDuringTemporalFilter().setTimeFrom("2013-10-03T15:45:45.13+02:00");
			request.getDuringTemporalFilter().setTimeTo("2013-10-10T16:45:45.13+02:00");
			request.getProcedureIdentifiers().add("urn:ogc:object:feature:sensor:pl.welrelix.kiwi:trzebaw.camera");
			// This identifier does not follow the URN form of the first one. The request still has
			// to be accepted without a SosRemoteException.
			request.getProcedureIdentifiers().add("zupa");
			request.getPhenomenonIdentifiers().add("urn:ogc:def:phenomenon:OGC:image.wide");
			request.getPhenomenonIdentifiers().add("urn:ogc:def:phenomenon:OGC:image.custom");
			// Filters on scene id 13, which must exist in the target store for any observations to
			// match.
			request.getSceneIdentifiers().add(13);
			// No assertions are made on the results. An empty result passes, and the test only
			// shows that the query completes and prints each observation.
			for(PhenologicalObservation observation : phenologySosExtension.getObservations(request)){
				System.out.println(observation);
			}
			
		} catch (SosRemoteException e) {
			e.printStackTrace();
			Assert.fail(e.getLocalizedMessage());
		}
	}
}
