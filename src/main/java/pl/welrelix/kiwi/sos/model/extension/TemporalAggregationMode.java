package pl.welrelix.kiwi.sos.model.extension;

/**
 * Plain enum of eight time granularities; ordinals follow declaration order, from ACTUAL to
 * VEGETATIVE_PERIOD.
 */
public enum TemporalAggregationMode {
    ACTUAL, MINUTES_10, DAY, DECADE, MONTH, SEASON, YEAR, VEGETATIVE_PERIOD
}
