package pl.welrelix.kiwi.sensors.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscriber's callback location with the sensor types it subscribed to.
 */
public class SubscriberBean {

	private String location;

	private List<String> sensorTypes = new ArrayList<String>();

	public SubscriberBean() {
		// for JSON reading
	}

	public SubscriberBean(String sensorType, String location) {
		this.location = location;
		// The list starts with just this one type. More types can be added through the list that
		// getSensorTypes returns.
		sensorTypes.add(sensorType);
	}

	public String getLocation() {
		return location;
	}

	/**
	 * Returns the bean's own list, not a copy, so changes made by callers alter this bean.
	 */
	public List<String> getSensorTypes() {
		return sensorTypes;
	}

}
