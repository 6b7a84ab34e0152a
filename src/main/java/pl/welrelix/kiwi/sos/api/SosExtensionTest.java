/*
 * Abstract JUnit suite that runs an ISosExtension and an ISosFacade against a live SOS server, and
 * a subclass must assign both fields before any test runs. Most tests follow the same path: insert
 * numeric observations through the facade, tag, query or delete them through the extension, then
 * check the boolean results or the returned identifiers and tags. Tests that create observations
 * delete them at the end, so a failed assertion before that point leaves them on the server. The
 * server must already know the phenomena "test-numeric-phenomenon" and "test-textual-phenomenon"
 * and the procedure "test-child-procedure-id". Tag names and values embed the current millisecond
 * time, so they differ between runs.
 */
package pl.welrelix.kiwi.sos.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

import pl.welrelix.kiwi.exception.remote.KiwiRemoteException;
import pl.welrelix.kiwi.sos.api.extension.ISosExtension;
import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.FeatureOfInterest;
import pl.welrelix.kiwi.sos.model.Location;
import pl.welrelix.kiwi.sos.model.Observation;
import pl.welrelix.kiwi.sos.model.Phenomenon;
import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;
import pl.welrelix.kiwi.sos.model.extension.Tag;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;
import pl.welrelix.kiwi.sos.model.wrappers.PhenomenaTypesCollection;
import pl.welrelix.kiwi.sos.model.wrappers.extension.TagUpdatePair;
import pl.welrelix.kiwi.sos.util.TimeConverter;

/**
 * Test methods share no state other than the two fields and the server contents, and each builds
 * its own observations and tags.
 */
public abstract class SosExtensionTest {

	/**
	 * Extension under test; it is null here until a subclass sets it, and every test dereferences
	 * it.
	 */
	protected ISosExtension sosExtension;
	/**
	 * Used to insert observations and to read them back with their tag metadata through
	 * getObservationById.
	 */
	protected ISosFacade sosFacade;

	/**
	 * Builds a NUMERIC observation with value 10.0 at the given ISO 8601 time, tied to a feature
	 * of interest at Location(10.0, 20.0, 0.0), inserts it and returns the id the server assigns.
	 * The empty initial id is never returned after a remote failure, because Assert.fail throws an
	 * AssertionError.
	 */
	private String addTestObservationToSos(final String time) {
		final Observation testObservation = new Observation();
		final FeatureOfInterest testTopRightFoI = new FeatureOfInterest("test-foi-right", "test-foi-right-name",
				"test-foi-right-desc", new Location(10.0, 20.0, 0.0));
		testObservation.setTime(time);
		testObservation.setProcedureId("test-child-procedure-id");
		testObservation.setPhenomenonId("test-numeric-phenomenon");
		testObservation.setPhenomenonType(PhenomenonType.NUMERIC);
		testObservation.setRelatedFoI(testTopRightFoI);
		testObservation.setValue(10.0);
		String observationID = "";
		try {
			observationID = sosFacade.insertObservation(testObservation);
		} catch (final KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail("Could not insert observation: " + e.getMessage());
		}
		return observationID;
	}

	@Test
	public void testGetRegisteredPhenomena() {
		// Only containment is checked, so other phenomena registered on the server do not fail the
		// test.
		final List<String> registeredPhenomena = sosExtension.getRegisteredPhenomena().getIdentifiers();
		Assert.assertTrue("Test numeric phenomenon non extistent in SOS",
				registeredPhenomena.contains("test-numeric-phenomenon"));
		Assert.assertTrue("Test textual phenomenon non extistent in SOS",
				registeredPhenomena.contains("test-textual-phenomenon"));

	}

	@Test
	public void testDescribePhenomenon() {
		// Printed only for inspection; the assertions below call describePhenomenon again.
		System.out.println(sosExtension.describePhenomenon("test-numeric-phenomenon"));
		// The match relies on Phenomenon.equals, and the textual phenomenon is expected with an
		// empty third constructor argument.
		final Phenomenon testNumericPhenomenon = new Phenomenon("test-numeric-phenomenon",
				"test-numeric-phenomenon-description", "valN", PhenomenonType.NUMERIC);
		final Phenomenon testTextualPhenomenon = new Phenomenon("test-textual-phenomenon",
				"test-textual-phenomenon-description", "", PhenomenonType.TEXT);
		Assert.assertEquals(testNumericPhenomenon, sosExtension.describePhenomenon(testNumericPhenomenon.getId()));
		Assert.assertEquals(testTextualPhenomenon, sosExtension.describePhenomenon(testTextualPhenomenon.getId()));
	}

	@Test
	public void testResolvePhenomenonTypeIdentifiers() {
		final PhenomenaTypesCollection expectedResolvedTypes = new PhenomenaTypesCollection();
		expectedResolvedTypes.getPhenomenaTypes().put("test-numeric-phenomenon", PhenomenonType.NUMERIC);
		expectedResolvedTypes.getPhenomenaTypes().put("test-textual-phenomenon", PhenomenonType.TEXT);
		// "test-null-phenomenon" is requested but absent from the expected map, so the map
		// equality below passes only if the resolver leaves unknown ids out instead of mapping
		// them to PhenomenonType.NULL.
		final Identifiers toBeResolved = new Identifiers(Arrays.asList(new String[] { "test-null-phenomenon",
			"test-numeric-phenomenon", "test-textual-phenomenon" }));
		final PhenomenaTypesCollection resolvedPhenomenaTypes = sosExtension.resolvePhenomenonType(toBeResolved);
		Assert.assertTrue("Phenomena types not resolved properly", expectedResolvedTypes.getPhenomenaTypes().equals(
			resolvedPhenomenaTypes.getPhenomenaTypes()));
	}

	@Test
	public void testResolvePhenomenonTypeString() {
		// Resolving a single unknown id is expected to return PhenomenonType.NULL rather than
		// throw.
		Assert.assertEquals(PhenomenonType.NULL, sosExtension.resolvePhenomenonType("null-phenomenon-id"));
		Assert.assertEquals(PhenomenonType.TEXT, sosExtension.resolvePhenomenonType("test-textual-phenomenon"));
		Assert.assertEquals(PhenomenonType.NUMERIC, sosExtension.resolvePhenomenonType("test-numeric-phenomenon"));
	}

	@Test
	public void testDeleteObservationById() {
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		// The first delete must return true, and the repeat must return false rather than throw.
		Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(observationID));
		/*
		 * return false when trying to delete again
		 */
		Assert.assertTrue("Deleted observation could be deleted", !sosExtension.deleteObservationById(observationID));
	}

	@Test
	public void testDeleteObservations() {
		final Identifiers toBeDeleted = new Identifiers();
		// Inserts three observations at nearly the same time; only the ids the server returns tell
		// them apart.
		for (int i = 0; i < 3; i++) {
			toBeDeleted.getIdentifiers().add(
					addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime())));
		}
		// Both lists are sorted, so the comparison does not depend on the order in which
		// deleteObservations reports the ids.
		Collections.sort(toBeDeleted.getIdentifiers());
		final Identifiers deletedObservations = sosExtension.deleteObservations(toBeDeleted);
		Collections.sort(deletedObservations.getIdentifiers());
		Assert.assertEquals(toBeDeleted, deletedObservations);
		/*
		 * return empty collection when trying to delete again
		 */
		Assert.assertTrue("Some observations could be deleted again, wOOt?", sosExtension
				.deleteObservations(toBeDeleted).getIdentifiers().isEmpty());
	}

	@Test
	public void testAddTag() {
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		// Arguments are name, value and related observation id; the value is the current
		// millisecond time as a string.
		final Tag tag = new Tag("testTag", Long.toString((new Date()).getTime()), observationID);
		// The same tag must be accepted once and refused on the second add.
		Assert.assertTrue("test tag could not be added", sosExtension.addTag(tag));
		/* return false when trying to add same tag again */
		Assert.assertTrue("test tag could be added twice!!!", !sosExtension.addTag(tag));
		final Set<Tag> expectedTags = new HashSet<Tag>();
		/*
		 * retrieved tags carry no related observation id
		 */
		tag.setRelatedObservationId("");
		// The expected set holds exactly one tag, so any other metadata returned for the
		// observation fails the equality check.
		expectedTags.add(tag);
		Set<Tag> retrievedTags = new HashSet<Tag>();
		try {
			retrievedTags = sosFacade.getObservationById(observationID).getMetadata();
		} catch (final KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail("could not get tags");
		}
		Assert.assertEquals(expectedTags, retrievedTags);
		// Cleanup also checks the delete semantics again: true once, then false.
		Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(observationID));
		/*
		 * return false when trying to delete again
		 */
		Assert.assertTrue("Deleted observation could be deleted", !sosExtension.deleteObservationById(observationID));
	}

	@Test
	public void testUpdateTag() {
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		final String testValue = Long.toString((new Date()).getTime());
		final String testTagName = "testTag";
		/* first create a tag */
		final Tag tag = new Tag(testTagName, testValue, observationID);
		Assert.assertTrue("test tag could not be added", sosExtension.addTag(tag));

		final String secondObservationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		/* update it */
		final Tag newTag = new Tag(testTagName, Long.toString((new Date()).getTime()), secondObservationID);
		// The pair holds the existing tag first and its replacement second; the replacement keeps
		// the name but has a new value and points at the second observation.
		final TagUpdatePair tup = new TagUpdatePair(tag, newTag);
		Assert.assertTrue("test tag could not be updated", sosExtension.updateTag(tup));
		/* get it */
		final Set<Tag> expectedTags = new HashSet<Tag>();
		/* reset related observation - we have none */
		newTag.setRelatedObservationId("");
		expectedTags.add(newTag);
		Set<Tag> retrievedTags = new HashSet<Tag>();
		try {
			// Only the second observation's metadata is read, which checks that the updated tag
			// now sits there; the first observation is not inspected.
			retrievedTags = sosFacade.getObservationById(secondObservationID).getMetadata();
		} catch (final KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail("could not get tags");
		}
		Assert.assertEquals(expectedTags, retrievedTags);
		Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(observationID));
		Assert.assertTrue("Couldn't delete the second observation",
				sosExtension.deleteObservationById(secondObservationID));
	}

	@Test
	public void testRemoveTag() {
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		final Tag tag = new Tag("testTag", Long.toString((new Date()).getTime()), observationID);
		Assert.assertTrue("test tag could not be added", sosExtension.addTag(tag));
		// removeTag follows the addTag pattern: true for the first removal, false for the repeat.
		Assert.assertTrue("test tag could not be removed", sosExtension.removeTag(tag));
		/* return false when trying to remove again */
		Assert.assertTrue("test tag could be removed twice", !sosExtension.removeTag(tag));
		/* get it */
		final Set<Tag> expectedTags = new HashSet<Tag>();
		Set<Tag> retrievedTags = new HashSet<Tag>();
		try {
			retrievedTags = sosFacade.getObservationById(observationID).getMetadata();
		} catch (final KiwiRemoteException e) {
			e.printStackTrace();
			Assert.fail("could not get tags");
		}
		// The expected set is empty, so the observation must carry no metadata at all after the
		// removal.
		Assert.assertEquals(expectedTags, retrievedTags);
		Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(observationID));
	}

	@Test
	public void testAvailableTags() {
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		final String testValue = Long.toString((new Date()).getTime());
		final List<String> expectedTagNames = new ArrayList<String>();
		// Both names carry the time suffix, so they cannot already be on the server from an
		// earlier run.
		expectedTagNames.add("testTag" + testValue);
		expectedTagNames.add("testTag2" + testValue);
		for (final String tagName : expectedTagNames) {
			final Tag tag = new Tag(tagName, testValue, observationID);
			Assert.assertTrue("test tag could not be added", sosExtension.addTag(tag));
		}
		// availableTags() with no argument lists tag names across the server, which is why only
		// containsAll is required.
		final List<String> availableTags = sosExtension.availableTags().getIdentifiers();
		Assert.assertTrue("available tags doesn't contain expected tags", availableTags.containsAll(expectedTagNames));
		Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(observationID));
	}

	@Test
	public void testAvailableTagsForGivenObservationString() {
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		final String testValue = Long.toString((new Date()).getTime());
		final Set<Tag> expectedTags = new HashSet<Tag>();
		// Each tag is built with the observation id that addTag needs, and the loop clears the id
		// after adding because tags returned for an observation carry none.
		expectedTags.add(new Tag("testTag" + testValue, testValue, observationID));
		expectedTags.add(new Tag("testTag2" + testValue, testValue, observationID));
		for (final Tag tag : expectedTags) {
			Assert.assertTrue("test tag could not be added", sosExtension.addTag(tag));
			/* reset related observation - we have none */
			tag.setRelatedObservationId("");
		}
		Set<Tag> availableTags = new HashSet<Tag>();
		try {
			availableTags = sosExtension.availableTags(observationID);
		} catch (final SosRemoteException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		// Copying into lists and sorting needs Tag to be Comparable, and it makes the comparison
		// independent of set iteration order.
		final List<Tag> expectedList = new ArrayList<Tag>(expectedTags);
		final List<Tag> availableList = new ArrayList<Tag>(availableTags);
		Collections.sort(expectedList);
		Collections.sort(availableList);
		Assert.assertEquals("tags for given observation are not as expected", expectedList, availableList);
		Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(observationID));

	}

	/**
	 * "o_-1" is expected not to exist on the server; JUnit passes this test only if
	 * KiwiRemoteException or a subclass is thrown.
	 */
	@Test(expected = KiwiRemoteException.class)
	public void testAvailableTagsForGivenNonExistingObservationString() throws KiwiRemoteException {
		/* non existing */
		final String observationID = "o_-1";
		sosExtension.availableTags(observationID);
		// Reached only if no exception is thrown, and it then fails with a message.
		Assert.fail("Exception was not thrown as expected");

	}

	@Test
	public void testAvailableTagValues() {
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		final String testValue = Long.toString((new Date()).getTime());
		final String testTagName = "testTag" + testValue;
		final List<String> expectedTagValuesList = new ArrayList<String>();
		// The empty string is one of four values under the same name, so the server must store and
		// return empty tag values; each add must succeed because the values differ.
		expectedTagValuesList.add("");
		expectedTagValuesList.add(testValue);
		expectedTagValuesList.add(testValue + "1");
		expectedTagValuesList.add(testValue + "2");

		for (final String tagValue : expectedTagValuesList) {
			final Tag tag = new Tag(testTagName, tagValue, observationID);
			Assert.assertTrue("test tag could not be added", sosExtension.addTag(tag));
		}
		List<String> availableTagValues = new ArrayList<String>();
		try {
			availableTagValues = sosExtension.availableTagValues(testTagName).getIdentifiers();
		} catch (final SosRemoteException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		Collections.sort(expectedTagValuesList);
		Collections.sort(availableTagValues);
		Assert.assertEquals("Expected TagValues differ", expectedTagValuesList, availableTagValues);
		Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(observationID));

	}

	@Test(expected = KiwiRemoteException.class)
	public void testAvailableTagValuesForNonExistentTag() throws SosRemoteException {
		// The bare millisecond time is used as a tag name that no other test creates, so
		// availableTagValues is expected to throw for it.
		final String testTagName = Long.toString((new Date()).getTime());

		sosExtension.availableTagValues(testTagName);
		Assert.fail("exception was not thrown");

	}

	@Test
	public void testGetTaggedObservationsIdentifiers() {
		final Identifiers expectedObservationsIDs = new Identifiers();
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		expectedObservationsIDs.getIdentifiers().add(observationID);
		final String observationID2 = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		expectedObservationsIDs.getIdentifiers().add(observationID2);
		// The third observation receives no tags and must be missing from the result.
		final String observationID3 = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));

		final String testValue = Long.toString((new Date()).getTime());
		final String testTagName = "testTag" + testValue;
		final List<String> requiredTagNames = new ArrayList<String>();
		// Appending an int concatenates, so with testValue "12345" the names are "testTag123451"
		// and "testTag123452".
		requiredTagNames.add(testTagName + 1);
		requiredTagNames.add(testTagName + 2);

		for (final String tagValue : requiredTagNames) {
			// Both required names are added to each of the first two observations, giving four
			// addTag calls.
			for (final String observationId : expectedObservationsIDs.getIdentifiers()) {
				final Tag tag = new Tag(tagValue, testValue, observationId);
				Assert.assertTrue("test tag could not be added", sosExtension.addTag(tag));
			}
		}

		List<String> availableObservationsIds = new ArrayList<String>();
		try {
			availableObservationsIds = sosExtension.getTaggedObservations(new Identifiers(requiredTagNames))
					.getIdentifiers();
		} catch (final SosRemoteException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		Collections.sort(expectedObservationsIDs.getIdentifiers());
		Collections.sort(availableObservationsIds);
		Assert.assertEquals("Did not return proper observations identifiers",
				expectedObservationsIDs.getIdentifiers(), availableObservationsIds);

		// observationID3 joins the list only after the assertion, so that it is left out of the
		// expected result but still removed by the cleanup loop.
		expectedObservationsIDs.getIdentifiers().add(observationID3);
		for (final String obsId : expectedObservationsIDs.getIdentifiers()) {
			Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(obsId));
		}

	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetTaggedObservationsIdentifiersWithEmptyTagList() throws SosRemoteException {

		// An empty list of tag names is expected to make getTaggedObservations throw instead of
		// returning an empty result.
		sosExtension.getTaggedObservations(new Identifiers());
		Assert.fail("exception wasn't thrown");

	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetTaggedObservationsIdentifiersWithNonExistentTag() throws SosRemoteException {

		// "nullTag" is expected not to exist on the server, and an unknown name must raise an
		// exception.
		sosExtension.getTaggedObservations(new Identifiers(Arrays.asList(new String[] { "nullTag" })));
		Assert.fail("exception wasn't thrown");

	}

	@Test
	public void testGetTaggedObservationsTagsSet() {
		final Identifiers expectedObservationsIDs = new Identifiers();
		final String observationID = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		expectedObservationsIDs.getIdentifiers().add(observationID);
		final String observationID2 = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));
		expectedObservationsIDs.getIdentifiers().add(observationID2);
		final String observationID3 = addTestObservationToSos(TimeConverter.toISO8601Time((new Date()).getTime()));

		final String testValue = Long.toString((new Date()).getTime());
		final String testTagName = "testTag" + testValue;
		final Set<Tag> requiredTags = new HashSet<Tag>();
		// The two-argument Tag constructor leaves out the related observation id; the loop below
		// sets it for each addTag and clears it again.
		requiredTags.add(new Tag(testTagName + 1, testValue));
		requiredTags.add(new Tag(testTagName + 2, testValue));

		for (final Tag tag : requiredTags) {
			for (final String observationId : expectedObservationsIDs.getIdentifiers()) {
				tag.setRelatedObservationId(observationId);
				Assert.assertTrue("test tag could not be added", sosExtension.addTag(tag));
				/* reset related observation - we have none */
				tag.setRelatedObservationId("");

			}
		}
		// observationID3 gets the first name with the matching value, then the second name with
		// testValue + "other". It matches one of the two required (name, value) pairs, and its
		// exclusion below shows that every pair in the set must match, values included.
		final Tag badTag = new Tag(testTagName + 1, testValue, observationID3);
		Assert.assertTrue("test tag could not be added", sosExtension.addTag(badTag));
		badTag.setName(testTagName + 2);
		badTag.setValue(testValue + "other");
		Assert.assertTrue("test tag could not be added", sosExtension.addTag(badTag));

		List<String> availableObservationsIds = new ArrayList<String>();
		try {
			// This overload takes a set of Tags, so matching uses values as well as names, unlike
			// the Identifiers overload used above.
			availableObservationsIds = sosExtension.getTaggedObservations(requiredTags).getIdentifiers();
		} catch (final SosRemoteException e) {
			Assert.fail(e.getMessage());
			e.printStackTrace();
		}
		Collections.sort(expectedObservationsIDs.getIdentifiers());
		Collections.sort(availableObservationsIds);
		Assert.assertEquals("Did not return proper observations identifiers",
				expectedObservationsIDs.getIdentifiers(), availableObservationsIds);

		expectedObservationsIDs.getIdentifiers().add(observationID3);
		for (final String obsId : expectedObservationsIDs.getIdentifiers()) {
			Assert.assertTrue("Couldn't delete the observation", sosExtension.deleteObservationById(obsId));
		}

	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetTaggedObservationsWithNonExistentTagsSet() throws SosRemoteException {

		final Set<Tag> tagsSet = new HashSet<Tag>();
		// A tag whose name and value are not on the server is expected to make the query throw.
		tagsSet.add(new Tag("nullname", "nullvalue"));

		sosExtension.getTaggedObservations(tagsSet);
		Assert.fail("exception wasn't thrown");

	}

	@Test(expected = KiwiRemoteException.class)
	public void testGetTaggedObservationsWithEmptyTagsCollection() throws SosRemoteException {
		// An empty tag set is expected to throw, just like the empty Identifiers case.
		sosExtension.getTaggedObservations(new HashSet<Tag>());
		Assert.fail("exception wasn't thrown");
	}

	@Test
	public void testIsDbAvailable (){
		// Needs a reachable database behind the extension; it fails whenever isDBAvailable returns
		// false.
		Assert.assertTrue(sosExtension.isDBAvailable());
	}
	
	@Test(expected=SosRemoteException.class)
	public void testIsTestExceptionThrown () throws SosRemoteException{
		// throwTestException must raise SosRemoteException; the Assert.fail after it runs only
		// when nothing is thrown.
		sosExtension.throwTestException();
		Assert.fail("test exception wasn't thrown");
		
	}
}
