/*
 * Decodes a sensor frame made of key-value pairs into SensorMeasureValue objects. processValue
 * strips the start and end markers through the inherited removeMessageMarkers, then decodeReadings
 * cuts the body on the data delimiter and splits each piece on the measure delimiter, the key
 * becoming the name. The delimiters and the measure type both come from the SensorTypeBean given
 * at construction, so that bean must be set before decoding.
 */
package pl.welrelix.kiwi.sensors.facade.measure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.exception.util.KiwiErrorCode;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;
import pl.welrelix.kiwi.sensors.model.type.SensorTypeBean;
import pl.welrelix.kiwi.util.FormTools;

/**
 * Implements explosion of sensor message with data which are in key-value
 * format. Each message part are delimited by two special characters which are
 * equal to key=value and key are measure name.
 * 
 */
public class KeyValueSensorMeasure extends SensorAbstractMeasure {
	private Logger log = LoggerFactory.getLogger(KeyValueSensorMeasure.class);

	public KeyValueSensorMeasure(String sensorId, String dataFrame, SensorTypeBean sensorTypeBean) {
		super(sensorId, dataFrame, sensorTypeBean);
	}

	public KeyValueSensorMeasure() {
		super();
	}

	@Override
	public List<SensorMeasureValue> processValue(String measureValue) throws GenericSensorException {
		log.debug("Raw measure value:" + measureValue);
		// The argument is only logged; the text decoded is the frame stored by the constructor.
		String value = removeMessageMarkers();
		return decodeReadings(value);
	}

	private List<SensorMeasureValue> decodeReadings(String sensorData) throws GenericSensorException {
		if (FormTools.isNull(sensorData)) {
			throw new GenericSensorException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
					KiwiErrorCode.encodeParam(new String[] { "No data. Message body is NULL." }));
		}
		List<SensorMeasureValue> result = new ArrayList<>();
		// StringTokenizer treats each character of the data delimiter as a separator and skips
		// empty tokens, so "t=21;;h=40" with ";" still yields the two tokens "t=21" and "h=40".
		StringTokenizer st = new StringTokenizer(sensorData, getDataFrameInfo().getDataDelim());
		String singleMeasureRaw = null;
		while (st.hasMoreTokens()) {
			singleMeasureRaw = st.nextToken();
			if (singleMeasureRaw == null) {
				continue;
			}
			// Pattern.quote makes delimiters such as "." or "|" literal; split drops trailing
			// empty strings, so "t=" gives one part and "t=1=2" gives three.
			String[] split = singleMeasureRaw.split(Pattern.quote(getDataFrameInfo().getMeasureDelim()));
			// Anything but exactly one key and one value throws, discarding every pair already
			// decoded.
			if (split != null && split.length == 2) {
				log.debug(String.format("[%s=%s]", split[0], split[1]));
				SensorMeasureValue sensorValue = new SensorMeasureValue();
				sensorValue.setName(split[0]);
				sensorValue.setValue(split[1]);
				sensorValue.setType(getSensorTypeBean().getType());
				result.add(sensorValue);
			} else {
				throw new GenericSensorException(KiwiErrorCode.KIWI_GENERIC_ERROR_WITH_DETAILS,
						KiwiErrorCode.encodeParam(new String[] { String.format("Wrong format of sensor data: [%s].",
								Arrays.toString(split)) }));
			}
		}
		return result;
	}
}
