package pl.welrelix.kiwi.sensors.facade.api.protocol;

import java.util.List;

import pl.welrelix.kiwi.exception.sensors.GenericSensorException;
import pl.welrelix.kiwi.sensors.facade.model.ProtocolPart;
import pl.welrelix.kiwi.sensors.model.SensorMeasureValue;

/**
 * Encoding of sensor data format
 */
public interface ISensorDataEncoder {

	/**
	 * Process of decoding of raw sensor data value
	 * @param measureValue raw sensor data value.
	 * @return list of decoded measure values.
	 */
	public List<SensorMeasureValue> processValue(String measureValue) throws GenericSensorException;

	/**
	 * Remove markers/header/footer from data frame received from sensor.
	 */
	public String removeMessageMarkers() throws GenericSensorException;

	/**
	 * Return protocol information about sensor type (header, footer, delimiters etc.)
	 */
	public ISensorProtocolInfo getProtocolInfo();

	/**
	 * Return definitions of message parts
	 */
	public List<ProtocolPart> getProtocolParts();
}
