/*
 * Holds the sensor id, the raw data frame and the sensor type shared by the concrete decoders, and
 * strips the frame's markers for them. removeMessageMarkers reads the markers from the type's
 * frame description and returns the body between them. The two getters expose that description and
 * its message items, which is where subclasses find their delimiters and item definitions.
 */
package pl.welrelix.kiwi.sensors.facade.measure;

import java.util.List;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.sensors.facade.api.measure.IDataFrameInfo;
import pl.welrelix.kiwi.sensors.facade.api.measure.ISensorDataEncoder;
import pl.welrelix.kiwi.sensors.model.frame.SensorMessageItem;
import pl.welrelix.kiwi.sensors.model.type.SensorTypeBean;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Common aspect for implementation of {@link ISensorDataEncoder} interface
 * 
 */
public abstract class SensorAbstractMeasure implements ISensorDataEncoder {

	private String sensorId;

	/**
	 * Raw message including its start and end markers; it is the only text that
	 * removeMessageMarkers works on.
	 */
	private String dataFrame;

	private SensorTypeBean sensorTypeBean;

	public SensorAbstractMeasure() {
		super();
	}

	public SensorAbstractMeasure(String sensorId, String dataFrame, SensorTypeBean sensorTypeBean) {
		super();
		this.sensorId = sensorId;
		this.dataFrame = dataFrame;
		this.sensorTypeBean = sensorTypeBean;
	}

	/**
	 * Throws when the frame is empty or lacks either marker, otherwise returns the text between
	 * them.
	 */
	@Override
	public String removeMessageMarkers() throws GenericSensorException {
		if (FormTools.isNull(dataFrame)) {
			throw new GenericSensorException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					new String[] { "Sensor data frame is NULL" });
		}
		IDataFrameInfo dataFrameInfo = sensorTypeBean.getDataFrameInfo();
		String startMarker = dataFrameInfo.getMessageStartIndicator();
		String endMarker = dataFrameInfo.getMessageEndIndicator();
		if (dataFrame.startsWith(startMarker) == false || dataFrame.endsWith(endMarker) == false) {
			throw new GenericSensorException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, new String[] {
					String.format("Missing message start/end indicatiors [%s, %s].", startMarker, endMarker) });
		}
		String result = null;
		if (FormTools.isNull(dataFrame)) {
			return result;
		}
		int size = dataFrame.length();
		int tmpIndex = 0;
		int startIndex = 0;
		// Both markers were checked above, so this branch always runs and startIndex becomes the
		// start marker's length.
		if (dataFrame.startsWith(startMarker)) {
			startIndex = dataFrame.indexOf(startMarker);
			tmpIndex = startIndex + startMarker.length();
			startIndex = tmpIndex <= size ? tmpIndex : size;
		} else {
			startIndex = 0;
		}
		int endIndex = 0;
		if (dataFrame.endsWith(endMarker)) {
			// lastIndexOf keeps an end marker that also appears inside the body; "<a=1;b=2>" with
			// "<" and ">" gives startIndex 1, endIndex 8 and "a=1;b=2".
			endIndex = dataFrame.lastIndexOf(endMarker);
		} else {
			endIndex = size;
		}
		result = dataFrame.substring(startIndex, endIndex);
		return result;
	}

	@Override
	public List<SensorMessageItem> getSensorMessageItems() {
		IDataFrameInfo dataFrameInfo = getDataFrameInfo();
		// Returns null when the sensor type has no frame description.
		return dataFrameInfo != null ? dataFrameInfo.getMessageItems() : null;
	}

	@Override
	public IDataFrameInfo getDataFrameInfo() {
		return getSensorTypeBean().getDataFrameInfo();
	}

	public String getSensorId() {
		return sensorId;
	}

	public String getDataFrame() {
		return dataFrame;
	}

	public SensorTypeBean getSensorTypeBean() {
		return sensorTypeBean;
	}

}
