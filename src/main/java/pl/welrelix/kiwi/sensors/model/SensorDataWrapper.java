/*
 * Holds a list of sensor measure values and converts it to and from JSON through
 * JsonJacksonHelper, which lets the wrapper travel as a URL path parameter and print back as JSON.
 */
package pl.welrelix.kiwi.sensors.model;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.json.JsonJacksonHelper;

@XmlRootElement(name = "SensorDataWrapper")
public class SensorDataWrapper {

	private List<SensorMeasureValue> sensorData;

	public SensorDataWrapper() {

	}

	public SensorDataWrapper(List<SensorMeasureValue> sensorData) {
		this.sensorData = sensorData;
	}

	/**
	 * Reads the text's bytes in the platform default charset; any parse failure prints its stack
	 * trace and yields null instead of throwing, so callers must check for null.
	 */
	public static SensorDataWrapper valueOf(String value) {
		try {
			JsonJacksonHelper<SensorDataWrapper> reader = new JsonJacksonHelper<SensorDataWrapper>();
			InputStream in = new BufferedInputStream(new ByteArrayInputStream(
					value.getBytes()));
			return reader.load(in, SensorDataWrapper.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		// Returns the JSON form that valueOf reads back; a serialization error prints the trace
		// and returns null.
		try {
			return JsonJacksonHelper.jsonToString(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public List<SensorMeasureValue> getSensorData() {
		return sensorData;
	}

	public void setSensorData(List<SensorMeasureValue> sensorData) {
		this.sensorData = sensorData;
	}

}
