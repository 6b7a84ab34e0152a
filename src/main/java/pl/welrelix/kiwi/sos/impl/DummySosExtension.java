/*
 * Classifies phenomenon identifiers as text or numeric against a fixed in-memory set, served
 * through one lazily created shared instance. getInstance builds that instance on its first call
 * under the class lock, and the constructor fills the textual set. Both resolvePhenomenonType
 * overloads then check membership in that set. The observation, tag and time-series operations
 * return null or false without touching any state, and throwTestException throws on every call.
 */
package pl.welrelix.kiwi.sos.impl;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.welrelix.kiwi.sos.api.extension.ISosExtension;
import pl.welrelix.kiwi.sos.exception.SosErrorCode;
import pl.welrelix.kiwi.sos.exception.SosRemoteException;
import pl.welrelix.kiwi.sos.model.Phenomenon;
import pl.welrelix.kiwi.sos.model.constraints.PhenomenonType;
import pl.welrelix.kiwi.sos.model.extension.Tag;
import pl.welrelix.kiwi.sos.model.extension.TagCount;
import pl.welrelix.kiwi.sos.model.extension.TimeSeries;
import pl.welrelix.kiwi.sos.model.extension.TimeSeriesHeader;
import pl.welrelix.kiwi.sos.model.wrappers.Identifiers;
import pl.welrelix.kiwi.sos.model.wrappers.PhenomenaTypesCollection;
import pl.welrelix.kiwi.sos.model.wrappers.extension.TagUpdatePair;

public class DummySosExtension implements ISosExtension {

    private static Log log = LogFactory.getLog(DummySosExtension.class);
    private static DummySosExtension instance;
    /**
     * Identifiers reported as TEXT; anything absent is NUMERIC. It is written only in the
     * constructor, which runs inside synchronized getInstance, and is only read afterwards.
     */
    private Set<String> textualPhenomena = new HashSet<String>();

    private DummySosExtension() {
        textualPhenomena.add("test-textual-phenomenon");
        textualPhenomena
                .add("urn:ogc:def:phenomenon:OGC:image.wide");
        textualPhenomena
                .add("urn:ogc:def:phenomenon:OGC:image.zoomed");
        textualPhenomena
                .add("urn:ogc:def:phenomenon:OGC:image.custom");
    }

    /**
     * Synchronization makes concurrent first calls create a single instance; every later call
     * returns that same object.
     */
    public static synchronized DummySosExtension getInstance() {
        if (instance == null) {
            log.debug("Creating new DummySosExtension instance");
            instance = new DummySosExtension();
        }

        return instance;
    }

    public Identifiers getRegisteredPhenomena() {

        return null;
    }

    public Phenomenon describePhenomenon(String phenomenonId) {

        return null;
    }

    @Override
    public PhenomenaTypesCollection resolvePhenomenonType(Identifiers phenomenaIds) {
        // Entries are put into the map obtained from the container and the container itself is
        // returned, so the result relies on getPhenomenaTypes handing back the container's own
        // map.
        PhenomenaTypesCollection resultContainer = new PhenomenaTypesCollection();
        Map<String, PhenomenonType> result = resultContainer.getPhenomenaTypes();

        // Each identifier gets exactly one entry, and a repeated identifier rewrites its key with
        // the same value. For example, ["urn:ogc:def:phenomenon:OGC:image.wide", "temperature"]
        // yields {image.wide: TEXT, temperature: NUMERIC}.
        for (String phenomenon : phenomenaIds.getIdentifiers()) {
            if (textualPhenomena.contains(phenomenon)) {
                result.put(phenomenon, PhenomenonType.TEXT);
            } else {
                result.put(phenomenon, PhenomenonType.NUMERIC);
            }
        }
        
        return resultContainer;
    }

    @Override
    public PhenomenonType resolvePhenomenonType(String phenomenonId) {
        // Both branches overwrite this initial NULL, so the method never returns NULL. Matching is
        // exact and case-sensitive, and a null id is not in the set, so it resolves to NUMERIC.
        PhenomenonType phenomenonType = PhenomenonType.NULL;

        if (textualPhenomena.contains(phenomenonId)) {
            phenomenonType = PhenomenonType.TEXT;
        } else {
            phenomenonType = PhenomenonType.NUMERIC;
        }
        return phenomenonType;
    }

    public boolean deleteObservationById(String observationId) {
        return false;
    }

    public Identifiers deleteObservations(
            Identifiers observationIdentifiers) {
        return null;
    }

    public boolean addTag(Tag tag) {
        return false;
    }

    public boolean updateTag(TagUpdatePair tags) {
        return false;
    }

    public boolean isDBAvailable() {
        return false;
    }

    public boolean removeTag(Tag tag) {
        return false;
    }

    public Identifiers availableTags() {
        return null;
    }

    public Set<Tag> availableTags(String observationID)
            throws SosRemoteException {
        return null;
    }

    public Identifiers availableTagValues(String name) {
        return null;
    }

    public Identifiers getTaggedObservations(
            Identifiers tagNames) {
        return null;
    }

    public Identifiers getTaggedObservations(
            Set<Tag> tags) throws SosRemoteException {
        return null;
    }

    public void throwTestException() throws SosRemoteException {
        // Throws on every call with SOS_GENERAL_ERROR and a one-element message argument array.
        throw new SosRemoteException(SosErrorCode.SOS_GENERAL_ERROR,
                new String[] { "TestExceptionMessage" });
    }

    public Set<TimeSeries> getTimeSeries(Set<TimeSeriesHeader> query) {
        return null;
    }

    public List<TagCount> availableTagsCount(String name)
            throws SosRemoteException {
        return null;
    }
}
