/*
 * Describes one alert with an id, start and modification times in epoch milliseconds, its
 * ViolationEvents and an overall ViolationState. MonitoringDaemon keeps these reports in its list
 * and removes each one whose alert state is ENDED.
 */
package pl.welrelix.kiwi.monitoring.model.violations;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Single threshold info, containing violation events and the alert state.
 * 
 */
@XmlRootElement
public class ViolationsReport {
	private Long id;
	private Long startDate;
	private Long modificationDate;
	private List<ViolationEvent> violationEvents;
	private ViolationState alertState;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getStartDate() {
		return startDate;
	}
	
	/**
	 * Returns null when no start date is set; otherwise it returns a Date built from the stored
	 * milliseconds.
	 */
	public Date getStartDateAsDate() {
		return (this.startDate != null) ? new Date(this.startDate) : null;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public Long getModificationDate() {
		return modificationDate;
	}
	
	public Date getModificationDateAsDate() {
		return (this.modificationDate != null) ? new Date(this.modificationDate) : null;
	}

	public void setModificationDate(Long modificationDate) {
		this.modificationDate = modificationDate;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this report.
	 */
	public List<ViolationEvent> getThresholdEvents() {
		return violationEvents;
	}

	public void setThresholdEvents(List<ViolationEvent> violationEvents) {
		this.violationEvents = violationEvents;
	}

	/**
	 * MonitoringDaemon calls equals on this value, so it has to be set before the report is added
	 * to the daemon's list.
	 */
	public ViolationState getAlertState() {
		return alertState;
	}

	public void setAlertState(ViolationState alertState) {
		this.alertState = alertState;
	}

}
