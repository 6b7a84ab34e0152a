/*
 * Groups the key of one time series: a during-type temporal filter, phenomenon and procedure
 * identifiers, and a SeriesAggregationModel. Every field starts non-null (empty strings and fresh
 * default objects), but the setters accept null, so toString, hashCode and equals all tolerate
 * null fields. Equality and hashing cover all four fields, so a header can serve as a hash key or
 * be deduplicated in a set, provided DuringTemporalFilter and SeriesAggregationModel define
 * matching equals and hashCode.
 */
package pl.welrelix.kiwi.sos.model.extension;

import pl.welrelix.kiwi.sos.model.DuringTemporalFilter;

public class TimeSeriesHeader {

    /**
     * Starts non-null so a new header can be printed or compared before any setter runs.
     */
    private DuringTemporalFilter temporalFilter = new DuringTemporalFilter();
    private String phenomenonIdentifier = "";
    private String procedureIdentifier = "";
    private SeriesAggregationModel aggregationModel = new SeriesAggregationModel();

    /**
     * @return the temporalFilter
     */
    public DuringTemporalFilter getTemporalFilter() {
        return temporalFilter;
    }

    /**
     * @param temporalFilter the temporalFilter to set
     */
    public void setTemporalFilter(DuringTemporalFilter temporalFilter) {
        // Stores the caller's object itself; changing it or any other field after the header is
        // placed in a hash-based collection changes its hash and leaves it unfindable there.
        this.temporalFilter = temporalFilter;
    }

    /**
     * @return the phenomenonIdentifier
     */
    public String getPhenomenonIdentifier() {
        return phenomenonIdentifier;
    }

    /**
     * @param phenomenonIdentifier the phenomenonIdentifier to set
     */
    public void setPhenomenonIdentifier(String phenomenonIdentifier) {
        this.phenomenonIdentifier = phenomenonIdentifier;
    }

    /**
     * @return the procedureIdentifier
     */
    public String getProcedureIdentifier() {
        return procedureIdentifier;
    }

    /**
     * @param procedureIdentifier the procedureIdentifier to set
     */
    public void setProcedureIdentifier(String procedureIdentifier) {
        this.procedureIdentifier = procedureIdentifier;
    }

    /**
     * @return the aggregationModel
     */
    public SeriesAggregationModel getAggregationModel() {
        return aggregationModel;
    }

    /**
     * @param aggregationModel the aggregationModel to set
     */
    public void setAggregationModel(SeriesAggregationModel aggregationModel) {
        this.aggregationModel = aggregationModel;
    }

    @Override
    public String toString() {
        // Relies on the nested objects' own toString; null fields print as the text null.
        return "TimeSeriesHeader [temporalFilter=" + temporalFilter + ", phenomenonIdentifier=" + phenomenonIdentifier
                + ", procedureIdentifier=" + procedureIdentifier + ", aggregationModel=" + aggregationModel + "]";
    }

    /**
     * Fields fold in as result = 31 * result + fieldHash, starting from 1, in the order
     * aggregationModel, phenomenon, procedure, filter; a null field adds 0, so with all four null
     * the steps give 31, 961, 29791 and finally 923521.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((aggregationModel == null) ? 0 : aggregationModel.hashCode());
        result = prime * result + ((phenomenonIdentifier == null) ? 0 : phenomenonIdentifier.hashCode());
        result = prime * result + ((procedureIdentifier == null) ? 0 : procedureIdentifier.hashCode());
        result = prime * result + ((temporalFilter == null) ? 0 : temporalFilter.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // plain header and equals stays symmetric.
        if (getClass() != obj.getClass()) return false;
        TimeSeriesHeader other = (TimeSeriesHeader) obj;
        // Two nulls count as equal; a null on only one side makes the headers differ. The same
        // pattern repeats for each remaining field.
        if (aggregationModel == null) {
            if (other.aggregationModel != null) return false;
        } else if (!aggregationModel.equals(other.aggregationModel)) return false;
        if (phenomenonIdentifier == null) {
            if (other.phenomenonIdentifier != null) return false;
        } else if (!phenomenonIdentifier.equals(other.phenomenonIdentifier)) return false;
        if (procedureIdentifier == null) {
            if (other.procedureIdentifier != null) return false;
        } else if (!procedureIdentifier.equals(other.procedureIdentifier)) return false;
        if (temporalFilter == null) {
            if (other.temporalFilter != null) return false;
        } else if (!temporalFilter.equals(other.temporalFilter)) return false;
        return true;
    }
}
