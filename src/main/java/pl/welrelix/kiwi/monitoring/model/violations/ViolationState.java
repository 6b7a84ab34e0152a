package pl.welrelix.kiwi.monitoring.model.violations;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Mostly for monitoring daemon to know whether there is a new alert or it is changed or canceled.
 * 
 */
@XmlRootElement
public enum ViolationState {
	/**
	 * ENDED marks a report for removal from the daemon's pending list.
	 */
	NEW, CHANGED, UNCHANGED, ENDED
}
