package pl.welrelix.kiwi.plgrid.coldroom.model;

/**
 * A measure as the cold room services (IMeasurementService, MeasureFull) pass it. Their server is
 * not in the sources, so nothing reads or writes its content yet.
 */
public class Measure {
}
