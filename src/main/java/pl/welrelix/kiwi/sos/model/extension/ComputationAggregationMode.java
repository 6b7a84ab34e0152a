package pl.welrelix.kiwi.sos.model.extension;

/**
 * Plain enum of four aggregation functions plus NONE, with no XML mapping declared.
 */
public enum ComputationAggregationMode {
    AVG, MAX, MIN, SUM, NONE
}
