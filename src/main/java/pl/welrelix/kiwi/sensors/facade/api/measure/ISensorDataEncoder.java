package pl.welrelix.kiwi.sensors.facade.api.measure;

import java.util.List;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;
import pl.welrelix.kiwi.sensors.model.frame.SensorMessageItem;

/**
 * <p>
 * This interface is dedicated to implement algorithms which will explodes date
 * extracted from the sensor message body
 * </p>
 * 
 * <p>
 * Actual implementation of {@link ISensorDataEncoder} depends on the explosion
 * algorithm which is used by concrete sensor or common for sensor family
 * </p>
 * 
 */
public interface ISensorDataEncoder {

	/**
	 * Explodes measure data and wraps them on the sensor message representation
	 * using SensorMeasureValue class.
	 * 
	 * @param measureValue
	 *            value to explode
	 * @return list of SensorMessagesValues
	 * @throws GenericSensorException
	 *             if exploded data format is nor compaible with declared sensro
	 *             parameters
	 */
	List<SensorMeasureValue> processValue(String measureValue) throws GenericSensorException;

	/**
	 * Implementations in this package read it from the sensor type bean, so a bean without frame
	 * info makes this null.
	 */
	IDataFrameInfo getDataFrameInfo();

	/**
	 * Returns null when there is no frame info, so callers must handle null as well as an empty
	 * list.
	 */
	List<SensorMessageItem> getSensorMessageItems();

	/**
	 * Removes message markers such as: start and stop markers
	 * 
	 * @return data frame without markers
	 * @throws GenericSensorException
	 *             if the data frame is missing or lacks the markers
	 */
	String removeMessageMarkers() throws GenericSensorException;
}
