/*
 * Interface for reading a sensor data frame's layout: start and end markers, two delimiters, and
 * the measurement types it carries.
 */
package pl.welrelix.kiwi.sensors.facade.api.protocol;

import java.util.List;

import pl.welrelix.kiwi.sensors.facade.model.MeasurementType;

public interface ISensorDataFrameInfo {
    String getStartMarker();

    String getEndMarker();

    String getItemsDelim();

    String getValueDelim();

    List<MeasurementType> getMessageItems();
}
