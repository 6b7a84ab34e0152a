/*
 * Keeps subscribers keyed by callback location, each with the sensor types it requested.
 * addSubscriber creates a SubscriberBean for an unseen location, or otherwise adds the type to
 * that entry's list if it is absent. A location is therefore stored once and a type is listed once
 * per location. The map is created lazily, and only the getter and setter hold the object's lock.
 */
package pl.welrelix.kiwi.sensors.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubscriberBeanHolder {

	private Logger log = LoggerFactory.getLogger(SubscriberBean.class);

	private Map<String, SubscriberBean> subscriberList;

	public SubscriberBean getClient(String location) {
		return getSubscriberList().get(location);
	}

	public void addSubscriber(String sensorType, String location) {
		Map<String, SubscriberBean> subscribers = getSubscriberList();
		SubscriberBean clientBean = subscribers.get(location);
		if (clientBean == null) {
			log.debug(String.format("Adding new Client: [type=%s] [loc=%s]",
					sensorType, location));
			clientBean = new SubscriberBean(sensorType, location);
			subscribers.put(location, clientBean);
		} else {
			List<String> clientSensorTypes = clientBean.getSensorTypes();
			if (!clientSensorTypes.contains(sensorType)) {
				log.debug(String.format(
						"Adding new sensor type: [type=%s] [loc=%s]",
						sensorType, location));
				clientSensorTypes.add(sensorType);
			}
		}
	}

	// ----------------------------------------------------
	// Getters & Setters
	// ----------------------------------------------------

	public synchronized Map<String, SubscriberBean> getSubscriberList() {
		// The map is created on first access, so callers get a map even if the setter was never
		// called or was given null.
		if (subscriberList == null) {
			subscriberList = new HashMap<String, SubscriberBean>();
		}
		return subscriberList;
	}

	public synchronized void setSubscriberList(
			Map<String, SubscriberBean> subscriberList) {
		this.subscriberList = subscriberList;
	}

}
