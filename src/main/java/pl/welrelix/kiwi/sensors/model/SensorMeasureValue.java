package pl.welrelix.kiwi.sensors.model;

/**
 * One decoded reading of a sensor: the measure's name and value as text, the sensor type, and the
 * measure's description and unit where the protocol gives them.
 */
public class SensorMeasureValue {

	private String name;

	/**
	 * Holds the raw token text. Nothing here parses numbers, so "21.5" and "21,5" are kept exactly
	 * as received.
	 */
	private String value;

	private String type;

	private String description;

	private String unit;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
