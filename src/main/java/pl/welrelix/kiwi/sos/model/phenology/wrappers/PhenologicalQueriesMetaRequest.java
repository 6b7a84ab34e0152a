package pl.welrelix.kiwi.sos.model.phenology.wrappers;

import java.util.ArrayList;
import java.util.List;

import pl.welrelix.kiwi.sos.model.DuringTemporalFilter;

/**
 * Lists start empty and non-null, but each setter stores the caller's list or null as given,
 * without copying.
 */
public class PhenologicalQueriesMetaRequest {
    private DuringTemporalFilter duringTemporalFilter = new DuringTemporalFilter();
    private List<String> procedureIdentifiers = new ArrayList<>();
    private List<String> phenomenonIdentifiers = new ArrayList<>();
    private List<Integer> sceneIdentifier = new ArrayList<>();
    private List<String> tagValues = new ArrayList<>();
    /**
     * Both flags default to false when the request body leaves them out.
     */
    private boolean tagsProductFilteringMode = false;
    private boolean loadMetadata = false;
    private String lastObservationStatusHistoryValue = "";

    /**
     * @return the duringTemporalFilter
     */
    public DuringTemporalFilter getDuringTemporalFilter() {
        return duringTemporalFilter;
    }

    /**
     * @param duringTemporalFilter the duringTemporalFilter to set
     */
    public void setDuringTemporalFilter(DuringTemporalFilter duringTemporalFilter) {
        this.duringTemporalFilter = duringTemporalFilter;
    }

    /**
     * @return the procedureIdentifiers
     */
    public List<String> getProcedureIdentifiers() {
        return procedureIdentifiers;
    }

    /**
     * @param procedureIdentifiers the procedureIdentifiers to set
     */
    public void setProcedureIdentifiers(List<String> procedureIdentifiers) {
        this.procedureIdentifiers = procedureIdentifiers;
    }

    /**
     * @return the phenomenonIdentifiers
     */
    public List<String> getPhenomenonIdentifiers() {
        return phenomenonIdentifiers;
    }

    /**
     * @param phenomenonIdentifiers the phenomenonIdentifiers to set
     */
    public void setPhenomenonIdentifiers(List<String> phenomenonIdentifiers) {
        this.phenomenonIdentifiers = phenomenonIdentifiers;
    }

    /**
     * @return the sceneIdentifier
     */
    public List<Integer> getSceneIdentifiers() {
        // The getter name is plural and the setter name singular. Bean tools that pair accessors
        // by name may treat them as two separate properties.
        return sceneIdentifier;
    }

    /**
     * @param sceneIdentifier the sceneIdentifier to set
     */
    public void setSceneIdentifier(List<Integer> sceneIdentifier) {
        // Keeps the caller's list; later edits by the caller change this request.
        this.sceneIdentifier = sceneIdentifier;
    }

    /**
     * @return the tagValues
     */
    public List<String> getTagValues() {
        return tagValues;
    }

    /**
     * @param tagsValues the tagValues to set
     */
    public void setTagValues(List<String> tagsValues) {
        // Stores the list by reference; a null value replaces the empty default.
        this.tagValues = tagsValues;
    }
    
    /**
     * @return the tagsProductFilteringMode
     */
    public boolean isTagsProductFilteringMode() {
        return tagsProductFilteringMode;
    }

    /**
     * @param tagsProductFilteringMode the tagsProductFilteringMode to set
     */
    public void setTagsProductFilteringMode(boolean tagsProductFilteringMode) {
        this.tagsProductFilteringMode = tagsProductFilteringMode;
    }

    /**
     * @return the loadMetadata
     */
    public boolean isLoadMetadata() {
        return loadMetadata;
    }

    /**
     * @param loadMetadata the loadMetadata to set
     */
    public void setLoadMetadata(boolean loadMetadata) {
        this.loadMetadata = loadMetadata;
    }

    /**
     * @return the lastObservationStatusHistoryValue
     */
    public String getLastObservationStatusHistoryValue() {
        return lastObservationStatusHistoryValue;
    }

    /**
     * @param lastObservationStatusHistoryValue the lastObservationStatusHistoryValue to set
     */
    public void setLastObservationStatusHistoryValue(String lastObservationStatusHistoryValue) {
        this.lastObservationStatusHistoryValue = lastObservationStatusHistoryValue;
    }

}
