/*
 * Declares an abstract JUnit 4 suite that checks an ISosFacade against a remote service that the
 * tests expect to already hold a fixed set of procedures, features of interest and observations.
 * The @BeforeClass method builds those expected objects once into static fields. Among them is the
 * nested procedure, feature of interest, phenomenon and time-to-value structure that a massive
 * query should return. Each test calls sosFacade (and sosExtension for one deletion) and compares
 * the reply with the fixtures. A KiwiRemoteException becomes a failure unless the test declares it
 * as expected. The fixtures are shared statics, and several tests modify them.
 */
package pl.welrelix.kiwi.sos.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.sos.api.extension.ISosExtension;
import pl.welrelix.kiwi.sos.model.DuringTemporalFilter;
import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.Location;
import pl.welrelix.kiwi.sos.model.Observation;
import pl.welrelix.kiwi.sos.model.Phenomenon;
import pl.welrelix.kiwi.sos.model.Procedure;
import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;
import pl.welrelix.kiwi.sos.model.wrappers.FoIObservationCollection;
import pl.welrelix.kiwi.sos.model.wrappers.GetMassiveObservationCollectionRequest;
import pl.welrelix.kiwi.sos.model.wrappers.GetObservationCollectionRequest;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;
import pl.welrelix.kiwi.sos.model.wrappers.MassiveObservationCollection;
import pl.welrelix.kiwi.sos.model.wrappers.ObservationCollection;
import pl.welrelix.kiwi.sos.model.wrappers.PhenomenonObservationCollection;
import pl.welrelix.kiwi.sos.model.wrappers.ProcedureObservationCollection;
import pl.welrelix.kiwi.sos.util.TimeConverter;

public abstract class SosFacadeTest {

	/**
	 * Assigned nowhere in this class. Every test calls through it, so it has to be set before the
	 * first test runs; otherwise each test ends in a NullPointerException.
	 */
	protected static ISosFacade sosFacade;

	/**
	 * Used only by testGetObservationById to delete the observation it inserted; like sosFacade,
	 * it is not assigned here.
	 */
	protected static ISosExtension sosExtension;

	/**
	 * Holds one offering id. getObservations takes only its first entry, while the massive request
	 * takes the whole list.
	 */
	private static Identifiers testOfferings;

	private static Location bottomLeftCorner;

	/**
	 * Serves as the parent procedure's position and lies between bottomLeftCorner and
	 * topRightCorner on each axis: 5 between 1 and 10, 10 between 2 and 20, 15 between 3 and 30.
	 */
	private static Location somewhereWithinBoundsPosition;

	/**
	 * Position of the child procedure.
	 */
	private static Location topRightCorner;

	private static Phenomenon testNumericPhenomenon;

	private static Phenomenon testTextualPhenomenon;

	/**
	 * Ids of both phenomena, numeric first, sent as observed properties in every observation
	 * request.
	 */
	private static Identifiers testPhenomena;

	private static FeatureOfInterest testFeatureOfInterest;

	private static FeatureOfInterest testBottomLeftFoI;

	private static FeatureOfInterest testTopRightFoI;

	/**
	 * Ids of all three features of interest, sent as the feature filter in the observation
	 * requests.
	 */
	private static Identifiers testFoIIdentifiers;

	/**
	 * The same three features as objects, compared as a set so the order in which the service
	 * returns them does not matter.
	 */
	private static Set<FeatureOfInterest> testFoIs;

	/**
	 * Window whose start is the numeric fixture observation's time and whose end is the textual
	 * one's, so both fall inside it. The procedures reuse both ends as their validity bounds.
	 */
	private static DuringTemporalFilter testTemporalFilter;

	private static Procedure testChildProcedure;

	private static Procedure testParentProcedure;

	private static Identifiers testProceduresIdentifiers;

	/**
	 * Expected stored observations. Both belong to the child procedure and the top-right feature:
	 * the numeric one at the filter's start with value 10, and the textual one at the filter's
	 * end.
	 */
	private static Observation testNumericObservation;

	private static Observation testTextualObservation;

	private static Identifiers observationIdentifiers;

	private static Set<Observation> testObservations;

	/**
	 * Expected getMassiveObservation reply, built in setUp with the child procedure's collection
	 * listed first.
	 */
	private static MassiveObservationCollection testMassiveObservationCollection;

	/**
	 * Template only. Its id serves as a prefix for the new features that testInsertObservation
	 * defines.
	 */
	private static FeatureOfInterest testDefineFoIStub;

	/**
	 * The insert stubs start without an id or time. testInsertObservation fills in both and
	 * replaces the related feature.
	 */
	private static Observation testInsertNumericObservationStub;

	private static Observation testInsertTextualObservationStub;

	/**
	 * Runs once before all tests of the class, so every test sees the same fixture objects, and
	 * any change one test makes stays visible to the tests that run after it.
	 */
	@BeforeClass
	public static void setUp() {
		SosFacadeTest.testOfferings = new Identifiers(
				Arrays.asList("test-offering-id"));

		SosFacadeTest.bottomLeftCorner = new Location(1, 2, 3);
		SosFacadeTest.somewhereWithinBoundsPosition = new Location(5, 10, 15);
		SosFacadeTest.topRightCorner = new Location(10, 20, 30);

		SosFacadeTest.testNumericPhenomenon = new Phenomenon(
				"test-numeric-phenomenon", "test-numeric-phenomenon-description",
				"valN", PhenomenonType.NUMERIC);
		SosFacadeTest.testTextualPhenomenon = new Phenomenon(
				"test-textual-phenomenon", "test-textual-phenomenon-description",
				"", PhenomenonType.TEXT);

		SosFacadeTest.testPhenomena = new Identifiers(Arrays.asList(
				SosFacadeTest.testNumericPhenomenon.getId(),
				SosFacadeTest.testTextualPhenomenon.getId()));

		SosFacadeTest.testFeatureOfInterest = new FeatureOfInterest("test-foi",
				"test-foi-name", "test-foi-desc", new Location(5, 10, 0));

		SosFacadeTest.testBottomLeftFoI = new FeatureOfInterest("test-foi-left",
				"test-foi-left-name", "test-foi-left-desc", new Location(1, 2,
						0));

		SosFacadeTest.testTopRightFoI = new FeatureOfInterest("test-foi-right",
				"test-foi-right-name", "test-foi-right-desc", new Location(10,
						20, 0));

		SosFacadeTest.testFoIIdentifiers = new Identifiers(Arrays.asList(
				SosFacadeTest.testFeatureOfInterest.getId(),
				SosFacadeTest.testBottomLeftFoI.getId(),
				SosFacadeTest.testTopRightFoI.getId()));

		// Holds all three features so that testGetFeaturesOfInterest can use set equality, which
		// relies on FeatureOfInterest's equals and hashCode.
		SosFacadeTest.testFoIs = new HashSet<FeatureOfInterest>(3);
		SosFacadeTest.testFoIs.add(SosFacadeTest.testBottomLeftFoI);
		SosFacadeTest.testFoIs.add(SosFacadeTest.testFeatureOfInterest);
		SosFacadeTest.testFoIs.add(SosFacadeTest.testTopRightFoI);

		SosFacadeTest.testTemporalFilter = new DuringTemporalFilter(
				"2013-01-01T00:00:00.000+01:00", "2013-02-01T00:00:00.000+01:00");

		SosFacadeTest.testChildProcedure = new Procedure(
				"test-child-procedure-id", "test-child-procedure-name",
				"test-child-procedure-longName", "test-child-procedure-desc",
				SosFacadeTest.topRightCorner);
		SosFacadeTest.testChildProcedure
				.addPhenomenon(SosFacadeTest.testNumericPhenomenon);
		SosFacadeTest.testChildProcedure
				.addPhenomenon(SosFacadeTest.testTextualPhenomenon);
		// The child names the parent by id, and below, the parent lists the child as a component.
		// testDescribeSensor compares whole procedures, so both links have to match what the
		// service describes.
		SosFacadeTest.testChildProcedure.setParentProcedures(Arrays
				.asList("test-procedure-id"));
		// Validity starts at the filter's start. testDescribeSensor overwrites only the end before
		// comparing, so this start is checked against the service.
		SosFacadeTest.testChildProcedure
				.setValidFromTime(SosFacadeTest.testTemporalFilter.getTimeFrom());
		SosFacadeTest.testChildProcedure
				.setValidToTime(SosFacadeTest.testTemporalFilter.getTimeTo());

		SosFacadeTest.testParentProcedure = new Procedure("test-procedure-id",
				"test-procedure-name", "test-procedure-longName",
				"test-procedure-desc", SosFacadeTest.somewhereWithinBoundsPosition);
		SosFacadeTest.testParentProcedure
				.addPhenomenon(SosFacadeTest.testNumericPhenomenon);
		SosFacadeTest.testParentProcedure
				.addPhenomenon(SosFacadeTest.testTextualPhenomenon);
		SosFacadeTest.testParentProcedure.setComponents(Arrays
				.asList(SosFacadeTest.testChildProcedure));
		SosFacadeTest.testParentProcedure
				.setValidFromTime(SosFacadeTest.testTemporalFilter.getTimeFrom());
		SosFacadeTest.testParentProcedure
				.setValidToTime(SosFacadeTest.testTemporalFilter.getTimeTo());

		// Child id first; both procedures are sent as the procedure filter in the observation
		// requests.
		SosFacadeTest.testProceduresIdentifiers = new Identifiers(Arrays.asList(
				SosFacadeTest.testChildProcedure.getId(),
				SosFacadeTest.testParentProcedure.getId()));

		SosFacadeTest.testNumericObservation = new Observation();
		SosFacadeTest.testNumericObservation.setId("o_72");
		SosFacadeTest.testNumericObservation
				.setTime(SosFacadeTest.testTemporalFilter.getTimeFrom());
		SosFacadeTest.testNumericObservation
				.setProcedureId("test-child-procedure-id");
		SosFacadeTest.testNumericObservation
				.setPhenomenonId("test-numeric-phenomenon");
		SosFacadeTest.testNumericObservation
				.setPhenomenonType(PhenomenonType.NUMERIC);
		SosFacadeTest.testNumericObservation.setRelatedFoI(
				SosFacadeTest.testTopRightFoI);
		SosFacadeTest.testNumericObservation.setValue((double) 10);

		SosFacadeTest.testTextualObservation = new Observation();
		SosFacadeTest.testTextualObservation.setId("o_73");
		SosFacadeTest.testTextualObservation
				.setTime(SosFacadeTest.testTemporalFilter.getTimeTo());
		SosFacadeTest.testTextualObservation
				.setProcedureId("test-child-procedure-id");
		SosFacadeTest.testTextualObservation
				.setPhenomenonId("test-textual-phenomenon");
		SosFacadeTest.testTextualObservation
				.setPhenomenonType(PhenomenonType.TEXT);
		SosFacadeTest.testTextualObservation.setRelatedFoI(
				SosFacadeTest.testTopRightFoI);
		SosFacadeTest.testTextualObservation.setValue("TextValue");

		// Textual id first. The order does not matter, because testGetObservationsById compares
		// the result as a set.
		SosFacadeTest.observationIdentifiers = new Identifiers(Arrays.asList(
				SosFacadeTest.testTextualObservation.getId(),
				SosFacadeTest.testNumericObservation.getId()));

		// Compared by set equality, which relies on Observation's equals and hashCode.
		SosFacadeTest.testObservations = new HashSet<Observation>();
		SosFacadeTest.testObservations.add(SosFacadeTest.testNumericObservation);
		SosFacadeTest.testObservations.add(SosFacadeTest.testTextualObservation);

		// Observations for test-parent-procedure
		SortedMap<String, Object> testProcedureTestFoINumericPhenTemporalOC = new TreeMap<String, Object>();
		// The TreeMap keys are ISO 8601 time strings, so entries sort by string order. Here the
		// single entry is the filter's start with value 10.0.
		testProcedureTestFoINumericPhenTemporalOC.put(
				"2013-01-01T00:00:00.000+01:00", 10.0);
		// Innermost level of the expected structure: a phenomenon with its time-to-value map. It
		// is wrapped per feature of interest, then per procedure, then in the massive collection.
		PhenomenonObservationCollection testProcedureTestFoINumericPhenOC = new PhenomenonObservationCollection();
		testProcedureTestFoINumericPhenOC
				.setPhenomenon(SosFacadeTest.testNumericPhenomenon);
		testProcedureTestFoINumericPhenOC.getPhenomenon().setDescription("");
		testProcedureTestFoINumericPhenOC
				.setObservationCollection(testProcedureTestFoINumericPhenTemporalOC);
		// The parent procedure's expected data: a numeric value on the central test feature and a
		// textual value on the bottom-left feature.
		FoIObservationCollection testProcedureTestFoIOC = new FoIObservationCollection();
		testProcedureTestFoIOC.setFeatureOfInterestId(SosFacadeTest.testFeatureOfInterest
				.getId());
		testProcedureTestFoIOC
				.setPhenomenonObservationCollection(Arrays
						.asList(testProcedureTestFoINumericPhenOC));

		SortedMap<String, Object> testProcedureTestFoILeftTextPhenTemporalOC = new TreeMap<String, Object>();
		// The single text entry sits at the filter's end, the same time as the textual fixture
		// observation.
		testProcedureTestFoILeftTextPhenTemporalOC.put(
				"2013-02-01T00:00:00.000+01:00",
				"TextValue");
		PhenomenonObservationCollection testProcedureTestFoILeftTextPhenOC = new PhenomenonObservationCollection();
		testProcedureTestFoILeftTextPhenOC
				.setPhenomenon(SosFacadeTest.testTextualPhenomenon);
		testProcedureTestFoILeftTextPhenOC.getPhenomenon().setDescription("");
		testProcedureTestFoILeftTextPhenOC
				.setObservationCollection(testProcedureTestFoILeftTextPhenTemporalOC);
		FoIObservationCollection testProcedureTestFoILeftOC = new FoIObservationCollection();
		testProcedureTestFoILeftOC.setFeatureOfInterestId(SosFacadeTest.testBottomLeftFoI
				.getId());
		testProcedureTestFoILeftOC
				.setPhenomenonObservationCollection(Arrays
						.asList(testProcedureTestFoILeftTextPhenOC));

		// The features are listed central first, then bottom-left. The List equality in
		// testGetMassiveObservation depends on this order.
		ProcedureObservationCollection testProcedureOC = new ProcedureObservationCollection();
		testProcedureOC.setProcedureId(SosFacadeTest.testParentProcedure.getId());
		testProcedureOC.setFoIObservationCollection(Arrays.asList(
				testProcedureTestFoIOC, testProcedureTestFoILeftOC));

		// Observations for test-child-procedure
		Map<Phenomenon, SortedMap<String, Object>> testChildProcedureTestFoIRightPhenOCMap = new HashMap<Phenomenon, SortedMap<String, Object>>();
		testChildProcedureTestFoIRightPhenOCMap.put(
				SosFacadeTest.testTextualPhenomenon,
				new TreeMap<String, Object>());
		testChildProcedureTestFoIRightPhenOCMap.put(
				SosFacadeTest.testNumericPhenomenon,
				new TreeMap<String, Object>());
		// The numeric value 10.0 goes at the filter's start and the text at its end, the same
		// times and values as the two fixture observations of the child procedure.
		testChildProcedureTestFoIRightPhenOCMap
				.get(SosFacadeTest.testNumericPhenomenon)
				.put("2013-01-01T00:00:00.000+01:00",
						10.0);
		testChildProcedureTestFoIRightPhenOCMap
				.get(SosFacadeTest.testTextualPhenomenon)
				.put("2013-02-01T00:00:00.000+01:00",
						"TextValue");

		List<PhenomenonObservationCollection> phenomenonOCList = new ArrayList<>();
		// Each map entry becomes one PhenomenonObservationCollection in iteration order, so the
		// list gets one entry per phenomenon, two here.
		for (Map.Entry<Phenomenon, SortedMap<String, Object>> entry : testChildProcedureTestFoIRightPhenOCMap
				.entrySet()) {
			PhenomenonObservationCollection phenomenonOC = new PhenomenonObservationCollection();
			phenomenonOC.setPhenomenon(entry.getKey());
			phenomenonOC.setObservationCollection(entry.getValue());
			phenomenonOCList.add(phenomenonOC);
		}

		FoIObservationCollection testChildProcedureTestFoIRightOC = new FoIObservationCollection();
		testChildProcedureTestFoIRightOC.setFeatureOfInterestId(SosFacadeTest.testTopRightFoI
				.getId());
		testChildProcedureTestFoIRightOC
				.setPhenomenonObservationCollection(phenomenonOCList);
		// The child procedure has a single feature, the top-right one, which holds both phenomena.
		ProcedureObservationCollection testchildProcedureOC = new ProcedureObservationCollection();
		testchildProcedureOC
				.setProcedureId(SosFacadeTest.testChildProcedure.getId());
		testchildProcedureOC.setFoIObservationCollection(Arrays
				.asList(testChildProcedureTestFoIRightOC));

		// Child first, then parent. The list is compared as a whole, so the service reply has to
		// list the procedures in this order.
		SosFacadeTest.testMassiveObservationCollection = new MassiveObservationCollection();
		SosFacadeTest.testMassiveObservationCollection
				.setProceduresObservationCollection(Arrays.asList(
						testchildProcedureOC, testProcedureOC));

		SosFacadeTest.testDefineFoIStub = new FeatureOfInterest(
				"test-define-foi-", "test-define-foi-name",
				"test-define-foi-desc", new Location(10, 20, 0));

		SosFacadeTest.testInsertNumericObservationStub = new Observation();
		SosFacadeTest.testInsertNumericObservationStub
				.setProcedureId("test-procedure-id");
		SosFacadeTest.testInsertNumericObservationStub
				.setPhenomenonId("test-numeric-phenomenon");
		SosFacadeTest.testInsertNumericObservationStub
				.setPhenomenonType(PhenomenonType.NUMERIC);
		// Points at the stub feature until testInsertObservation swaps in a feature with a fresh
		// id.
		SosFacadeTest.testInsertNumericObservationStub
				.setRelatedFoI(SosFacadeTest.testDefineFoIStub);
		SosFacadeTest.testInsertNumericObservationStub.setValue((double) 10);

		SosFacadeTest.testInsertTextualObservationStub = new Observation();
		SosFacadeTest.testInsertTextualObservationStub
				.setProcedureId("test-procedure-id");
		SosFacadeTest.testInsertTextualObservationStub
				.setPhenomenonId("test-textual-phenomenon");
		SosFacadeTest.testInsertTextualObservationStub
				.setPhenomenonType(PhenomenonType.TEXT);
		SosFacadeTest.testInsertTextualObservationStub
				.setRelatedFoI(SosFacadeTest.testDefineFoIStub);
		SosFacadeTest.testInsertTextualObservationStub.setValue("TextValue");

	}

	/**
	 * Passes only if the reply equals this exact string.
	 */
	@Test
	public void testIsAlive() {
		Assert.assertEquals("Alive and kicking", SosFacadeTest.sosFacade
				.isServiceAlive());
	}

	@Test
	public void testGetRegisteredProcedures() {
		try {
			// Other procedures may also be registered. The loop only requires both fixture ids to
			// appear somewhere in the list.
			Identifiers sosProcedures = SosFacadeTest.sosFacade
					.getRegisteredProcedures();

			Assert.assertTrue("There should be some procedures in sosFacade",
					sosProcedures.getIdentifiers().size() > 0);

			boolean childFound = false;
			boolean parentFound = false;
			for (String identifier : sosProcedures.getIdentifiers()) {
				if (identifier.equals(SosFacadeTest.testChildProcedure.getId()))
					childFound = true;
				if (identifier.equals(SosFacadeTest.testParentProcedure
						.getId()))
					parentFound = true;
			}
			Assert.assertTrue("Required procedures not found", childFound
					&& parentFound);

		} catch (KiwiRemoteException e) {
			// A remote error is printed and turned into an assertion failure rather than a test
			// error; the other tests handle it the same way.
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test
	public void testDescribeSensor() {
		try {
			Procedure retrievedProcedure = SosFacadeTest.sosFacade
					.describeSensor(SosFacadeTest.testChildProcedure.getId());
			// The end of validity is copied from the fixture, so it drops out of the comparison.
			// Every other field, including the start, has to be equal.
			retrievedProcedure.setValidToTime(SosFacadeTest.testChildProcedure
					.getValidToTime());
			Assert.assertEquals(SosFacadeTest.testChildProcedure,
					retrievedProcedure);

			retrievedProcedure = SosFacadeTest.sosFacade
					.describeSensor(SosFacadeTest.testParentProcedure.getId());
			retrievedProcedure.setValidToTime(SosFacadeTest.testParentProcedure
					.getValidToTime());
			Assert.assertEquals(SosFacadeTest.testParentProcedure,
					retrievedProcedure);

		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test(expected = KiwiRemoteException.class)
	public void testDescribeNonexistentSensor() throws KiwiRemoteException {
		SosFacadeTest.sosFacade.describeSensor("null-sensor");
		// Assert.fail throws an AssertionError, which is not the expected exception type, so the
		// test fails if describeSensor returns normally.
		Assert.fail();
	}

	@Test
	public void testGetMassiveObservation() {
		try {
			// All five filters are set: the window, the offering, both procedures, both phenomena
			// and all three features.
			GetMassiveObservationCollectionRequest request = new GetMassiveObservationCollectionRequest();
			request.setTemporalFilter(SosFacadeTest.testTemporalFilter);
			request.setOfferings(SosFacadeTest.testOfferings);
			request.setProcedures(SosFacadeTest.testProceduresIdentifiers);
			request.setObservedProperties(SosFacadeTest.testPhenomena);
			request.setFeaturesOfInterest(SosFacadeTest.testFoIIdentifiers);

			MassiveObservationCollection sosMassiveObservation = SosFacadeTest.sosFacade
					.getMassiveObservation(request);

			// Only the procedure list is compared, so other fields of the reply go unchecked.
			Assert.assertEquals(
					SosFacadeTest.testMassiveObservationCollection
							.getProceduresObservationCollection(),
					sosMassiveObservation.getProceduresObservationCollection());

		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test
	public void testGetMassiveObservationWithNoResult() {
		try {
			// This window ends before testTemporalFilter starts, so none of the fixture
			// observations falls inside it.
			DuringTemporalFilter newTestTemporalFilter = new DuringTemporalFilter(
					"2011-01-01T00:00:00.000+01:00", "2012-02-01T00:00:00.000+01:00");

			GetMassiveObservationCollectionRequest request = new GetMassiveObservationCollectionRequest();
			request.setTemporalFilter(newTestTemporalFilter);
			request.setOfferings(SosFacadeTest.testOfferings);
			request.setProcedures(SosFacadeTest.testProceduresIdentifiers);
			request.setObservedProperties(SosFacadeTest.testPhenomena);
			request.setFeaturesOfInterest(SosFacadeTest.testFoIIdentifiers);
			MassiveObservationCollection massiveObservation = SosFacadeTest.sosFacade
					.getMassiveObservation(request);
			// The reply has to hold the same procedure list as a freshly constructed collection.
			Assert.assertEquals(
					new MassiveObservationCollection()
							.getProceduresObservationCollection(),
					massiveObservation.getProceduresObservationCollection());
		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test
	public void testGetObservations() {
		try {
			GetObservationCollectionRequest request = new GetObservationCollectionRequest();
			// The single-observation request takes one offering id, the first and only entry of
			// testOfferings.
			request.setOfferringId(SosFacadeTest.testOfferings.getIdentifiers()
					.get(0));
			request.setObservedProperties(SosFacadeTest.testPhenomena);
			request.setTemporalFilter(SosFacadeTest.testTemporalFilter);
			request.setProcedures(SosFacadeTest.testProceduresIdentifiers);
			request.setFeaturesOfInterest(SosFacadeTest.testFoIIdentifiers);

			ObservationCollection sosObservationsCollection = SosFacadeTest.sosFacade
					.getObservations(request);

			// retainAll drops anything the service returns beyond the two fixtures. The check
			// therefore only requires both to be present, and extra stored observations do not
			// fail the test.
			Set<Observation> sosObs = new HashSet<Observation>(
					sosObservationsCollection.getObservations());
			sosObs.retainAll(SosFacadeTest.testObservations);
			Assert.assertEquals(SosFacadeTest.testObservations, sosObs);
			// The expected lower corner is the bottom-left feature's location (1, 2, 0), and the
			// upper corner is the top-right feature's (10, 20, 0).
			Assert.assertEquals(SosFacadeTest.testBottomLeftFoI.getLocation(),
					sosObservationsCollection.getLowerCornerBound());
			Assert.assertEquals(SosFacadeTest.testTopRightFoI.getLocation(),
					sosObservationsCollection.getUpperCornerBound());

		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetObservationsWithInvalidParameter()
			throws KiwiRemoteException {
		GetObservationCollectionRequest request = new GetObservationCollectionRequest();
		// Only the offering differs from testGetObservations, so the expected exception depends on
		// the unknown offering id alone.
		request.setOfferringId("null-offering-id");
		request.setObservedProperties(SosFacadeTest.testPhenomena);
		request.setTemporalFilter(SosFacadeTest.testTemporalFilter);
		request.setProcedures(SosFacadeTest.testProceduresIdentifiers);
		request.setFeaturesOfInterest(SosFacadeTest.testFoIIdentifiers);

		SosFacadeTest.sosFacade.getObservations(request);
		Assert.fail();
	}

	@Test
	public void testGetObservationsWithNoResults() {
		
		DuringTemporalFilter newTestTemporalFilter = new DuringTemporalFilter(
				"2011-01-01T00:00:00.000+01:00", "2012-02-01T00:00:00.000+01:00");
		try {
			GetObservationCollectionRequest request = new GetObservationCollectionRequest();
			request.setOfferringId(SosFacadeTest.testOfferings.getIdentifiers()
					.get(0));
			request.setObservedProperties(SosFacadeTest.testPhenomena);
			request.setTemporalFilter(newTestTemporalFilter);
			request.setProcedures(SosFacadeTest.testProceduresIdentifiers);
			request.setFeaturesOfInterest(SosFacadeTest.testFoIIdentifiers);

			ObservationCollection observations = SosFacadeTest.sosFacade
					.getObservations(request);
			// Compares the whole reply with a freshly constructed collection, so every field,
			// bounds included, has to match that default state.
			Assert.assertEquals(new ObservationCollection(), observations);
		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	/**
	 * This test gives the shared testNumericObservation a new id and time and sets the stored ones
	 * back at its end, so the tests that run later see the fixture unchanged.
	 */
	@Test
	public void testGetObservationById() {
		String fixtureId = SosFacadeTest.testNumericObservation.getId();
		String fixtureTime = SosFacadeTest.testNumericObservation.getTime();
		try {
			// Using the current time gives the inserted copy a different time from the stored
			// fixture's.
			SosFacadeTest.testNumericObservation.setTime(TimeConverter
					.toISO8601Time((new Date()).getTime()));
			// The fixture's id is replaced by the id the service assigns, and the lookup below
			// uses that id.
			SosFacadeTest.testNumericObservation
					.setId(SosFacadeTest.sosFacade
							.insertObservation(SosFacadeTest.testNumericObservation));

			Observation retrievedObservation = SosFacadeTest.sosFacade
					.getObservationById(SosFacadeTest.testNumericObservation
							.getId());
			// Copying the service's time over makes the time fields equal, so the assertion checks
			// only the remaining fields.
			SosFacadeTest.testNumericObservation.setTime(retrievedObservation
					.getTime());
			Assert.assertEquals(SosFacadeTest.testNumericObservation,
					retrievedObservation);

			// cleanup
			SosFacadeTest.sosExtension
					.deleteObservationById(SosFacadeTest.testNumericObservation
							.getId());

		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		} finally {
			SosFacadeTest.testNumericObservation.setId(fixtureId);
			SosFacadeTest.testNumericObservation.setTime(fixtureTime);
		}
	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetInvalidtObservationById() throws KiwiRemoteException {
		// Both invalid-id tests rely on the service rejecting the given id with a
		// KiwiRemoteException.
		SosFacadeTest.sosFacade.getObservationById("-1");
		Assert.fail();
	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetNonexistentObservationById() throws KiwiRemoteException {
		SosFacadeTest.sosFacade.getObservationById("o_-0");
		Assert.fail();
	}

	@Test
	public void testGetObservationsById() {
		try {
			Set<Observation> observations = new HashSet<Observation>(
					SosFacadeTest.sosFacade
							.getObservationsById(SosFacadeTest.observationIdentifiers)
							.getObservations());
			// Set equality requires exactly the two fixtures, in any order, with no extra
			// observations.
			Assert.assertEquals(SosFacadeTest.testObservations, observations);
		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test
	public void testGetFeatureOfInterest() {
		try {
			FeatureOfInterest retrievedFoI = SosFacadeTest.sosFacade
					.getFeatureOfInterest(SosFacadeTest.testTopRightFoI.getId());
			// Compares the whole feature, including id, name, description and location, against
			// the top-right fixture.
			Assert.assertEquals(SosFacadeTest.testTopRightFoI, retrievedFoI);
		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetNonexistentFeatureOfInterest()
			throws KiwiRemoteException {
		SosFacadeTest.sosFacade.getFeatureOfInterest("null-foi-id");
		Assert.fail();
	}

	@Test
	public void testGetFeaturesOfInterest() {
		try {
			Set<FeatureOfInterest> foIs = new HashSet<FeatureOfInterest>(
					SosFacadeTest.sosFacade.getFeaturesOfInterest(
							SosFacadeTest.testFoIIdentifiers)
							.getFeaturesOfInterest());
			Assert.assertEquals(SosFacadeTest.testFoIs, foIs);
		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetNonexistentFeatureOfInterestTime()
			throws KiwiRemoteException {
		// No Assert.fail follows here, but the expected attribute still fails the test if the call
		// returns normally.
		SosFacadeTest.sosFacade.getFeatureOfInterestTime("null-foi-id");
	}

	@Test
	public void testGetFeatureOfInterestTime() {
		try {
			// The returned start has to equal the filter's start, which is the time of the numeric
			// fixture observation on the top-right feature.
			DuringTemporalFilter featureOfInterestTime = SosFacadeTest.sosFacade
					.getFeatureOfInterestTime(SosFacadeTest.testTopRightFoI
							.getId());
			// Only the start time is compared; the end time is taken over.
			featureOfInterestTime.setTimeTo(SosFacadeTest.testTemporalFilter
					.getTimeTo());
			Assert.assertEquals(SosFacadeTest.testTemporalFilter,
					featureOfInterestTime);
		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test
	public void testInsertObservation() {
		// One timestamp supplies both the observation time and the suffix of the new feature ids.
		Date date = new Date();
		String time = TimeConverter.toISO8601Time(date.getTime());
		// The id is the stub prefix plus "num-" plus the millisecond count; for example, 12345
		// gives "test-define-foi-num-12345". Each run therefore defines a new feature.
		FeatureOfInterest newNumericFoI = new FeatureOfInterest(
				SosFacadeTest.testDefineFoIStub.getId() + "num-" + date.getTime(),
				SosFacadeTest.testDefineFoIStub.getName(),
				SosFacadeTest.testDefineFoIStub.getDescription(),
				SosFacadeTest.testDefineFoIStub.getLocation());
		FeatureOfInterest newTextFoI = new FeatureOfInterest(
				SosFacadeTest.testDefineFoIStub.getId() + "text-" + date.getTime(),
				SosFacadeTest.testDefineFoIStub.getName(),
				SosFacadeTest.testDefineFoIStub.getDescription(),
				SosFacadeTest.testDefineFoIStub.getLocation());

		try {
			// The stubs are static, so the time, feature and id written here stay on them after
			// the test.
			SosFacadeTest.testInsertNumericObservationStub.setTime(time);
			SosFacadeTest.testInsertNumericObservationStub
					.setRelatedFoI(newNumericFoI);

			String observationId = SosFacadeTest.sosFacade
					.insertObservation(SosFacadeTest.testInsertNumericObservationStub);
			// The stub takes the assigned id, so the comparison below includes ids.
			SosFacadeTest.testInsertNumericObservationStub.setId(observationId);

			Observation retrievedObservation = SosFacadeTest.sosFacade
					.getObservationById(observationId);
			// Copying the service's time over makes the time fields equal, so only the other
			// fields are checked.
			SosFacadeTest.testInsertNumericObservationStub
					.setTime(retrievedObservation.getTime());
			Assert.assertEquals(
					SosFacadeTest.testInsertNumericObservationStub,
					retrievedObservation);

			SosFacadeTest.testInsertTextualObservationStub.setTime(time);
			SosFacadeTest.testInsertTextualObservationStub
					.setRelatedFoI(newTextFoI);

			observationId = SosFacadeTest.sosFacade
					.insertObservation(SosFacadeTest.testInsertTextualObservationStub);
			SosFacadeTest.testInsertTextualObservationStub.setId(observationId);

			retrievedObservation = SosFacadeTest.sosFacade
					.getObservationById(observationId);
			SosFacadeTest.testInsertTextualObservationStub
					.setTime(retrievedObservation.getTime());
			Assert.assertEquals(
					SosFacadeTest.testInsertTextualObservationStub,
					retrievedObservation);

			// Let's check the observations with existing FoI
			try {
				// The pause makes the next time string differ from the first insert's, which used
				// the same procedure, phenomenon and feature.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// New identifiers, new observations
			date = new Date();
			time = TimeConverter.toISO8601Time(date.getTime());

			// Only the time changes. The related feature is still newNumericFoI, which the first
			// insert made known to the service.
			SosFacadeTest.testInsertNumericObservationStub.setTime(time);

			observationId = SosFacadeTest.sosFacade
					.insertObservation(SosFacadeTest.testInsertNumericObservationStub);

			retrievedObservation = SosFacadeTest.sosFacade
					.getObservationById(observationId);
			// Here the id comes from the retrieved observation, so ids are equal by construction
			// for this comparison.
			SosFacadeTest.testInsertNumericObservationStub
					.setId(retrievedObservation.getId());
			SosFacadeTest.testInsertNumericObservationStub
					.setTime(retrievedObservation.getTime());
			Assert.assertEquals(
					SosFacadeTest.testInsertNumericObservationStub,
					retrievedObservation);

			SosFacadeTest.testInsertTextualObservationStub.setTime(time);

			observationId = SosFacadeTest.sosFacade
					.insertObservation(SosFacadeTest.testInsertTextualObservationStub);
			// The textual stub takes the returned id instead, as in the first textual insert.
			SosFacadeTest.testInsertTextualObservationStub.setId(observationId);

			retrievedObservation = SosFacadeTest.sosFacade
					.getObservationById(observationId);
			SosFacadeTest.testInsertTextualObservationStub
					.setTime(retrievedObservation.getTime());
			Assert.assertEquals(
					SosFacadeTest.testInsertTextualObservationStub,
					retrievedObservation);

		} catch (KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	/**
	 * "o_73" is already stored, so inserting the same observation again must throw.
	 */
	@Test(expected = KiwiRemoteException.class)
	public void testInsertExistingObservation() throws KiwiRemoteException {
		SosFacadeTest.sosFacade
				.insertObservation(SosFacadeTest.testTextualObservation);
		Assert.fail();
	}

}
