/*
 * Decodes a sensor frame whose values come in a fixed order, matching them by position to the
 * message items of the sensor type. processValue strips the markers through the inherited
 * removeMessageMarkers, then decodeReadings tokenizes the body on the data delimiter.
 * checkMessageParts rejects the frame unless the token count equals the number of defined items.
 * Each item then supplies the name, description and unit of its value, while the type comes from
 * the SensorTypeBean.
 */
package pl.welrelix.kiwi.sensors.facade.measure;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;
import pl.welrelix.kiwi.sensors.model.frame.SensorMessageItem;
import pl.welrelix.kiwi.sensors.model.type.SensorTypeBean;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Processes sensor data which has clearly defined format. Every each data part
 * has clear meaning - there is not explosion of actual message data on
 * sub-tokens. Each message part as such has it's description, type and format.
 * Implementation does not provide validation mechanism for message part content
 * structure.
 * 
 */
public class ListBasedSensorMeasure extends SensorAbstractMeasure {
	private Logger log = LoggerFactory.getLogger(ListBasedSensorMeasure.class);

	public ListBasedSensorMeasure(String sensorId, String dataFrame, SensorTypeBean sensorTypeBean) {
		super(sensorId, dataFrame, sensorTypeBean);
	}

	@Override
	public List<SensorMeasureValue> processValue(String measureValue) throws GenericSensorException {
		log.debug("Raw measure value:" + measureValue);
		String value = removeMessageMarkers();
		return decodeReadings(value);
	}

	private List<SensorMeasureValue> decodeReadings(String sensorData) throws GenericSensorException {
		if (FormTools.isNull(sensorData)) {
			throw new GenericSensorException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					KiwiErrorCode.encodeParam(new String[] { "No data. Message body is NULL." }));
		}
		StringTokenizer st = new StringTokenizer(sensorData, getDataFrameInfo().getDataDelim());
		// countTokens does not consume tokens, so the same tokenizer can still be read in the loop
		// that follows.
		checkMessageParts(st);
		List<SensorMeasureValue> result = new ArrayList<>();
		String measureValue = null;
		List<SensorMessageItem> sensorMessageItems = getSensorMessageItems();
		// Values are assigned by order: with items [temp, hum] and body "21;40", temp gets "21"
		// and hum gets "40".
		for (SensorMessageItem sensorMessageItem : sensorMessageItems) {
			// The count check guarantees a token for each item; the null fallback only covers an
			// exhausted tokenizer.
			measureValue = st.hasMoreTokens() ? st.nextToken() : null;
			log.debug(String.format("[%s=%s]", sensorMessageItem.getName(), measureValue));
			SensorMeasureValue sensorValue = new SensorMeasureValue();
			sensorValue.setDescription(sensorMessageItem.getDescription());
			sensorValue.setName(sensorMessageItem.getName());
			sensorValue.setType(getSensorTypeBean().getType());
			sensorValue.setUnit(sensorMessageItem.getUnit());
			sensorValue.setValue(measureValue);
			result.add(sensorValue);
		}
		return result;
	}

	/**
	 * Throws unless the number of non-empty tokens equals the number of message items defined for
	 * the sensor type.
	 */
	private void checkMessageParts(StringTokenizer st) throws GenericSensorException {
		int itemsCount = st.countTokens();
		List<SensorMessageItem> sensorMessageItems = getSensorMessageItems();
		// A missing item list counts as zero items, so it fails the same way as an empty one.
		int size = sensorMessageItems != null ? sensorMessageItems.size() : 0;
		if (size == 0) {
			throw new GenericSensorException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS, KiwiErrorCode.encodeParam(
					new String[] { String.format("Missing Message parts in SensorType.", size, itemsCount) }));
		}
		// Items [temp, hum] with body "21;40;5" give Allowed=2 and Current=3 and throw; "21;;40"
		// passes, because empty tokens are skipped.
		if (size != itemsCount) {
			throw new GenericSensorException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					KiwiErrorCode.encodeParam(new String[] { String.format(
							"Wrong number of message parts: [Allowed=%s, Current=%s]", size, itemsCount) }));
		}
	}
}
