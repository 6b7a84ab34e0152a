/*
 * Holds one state change of a single rule: the rule, when it changed in milliseconds, its
 * ViolationState and a description. ViolationsReport groups these events under one alert.
 */
package pl.welrelix.kiwi.monitoring.model.violations;

import javax.xml.bind.annotation.XmlRootElement;

import pl.welrelix.kiwi.monitoring.api.rule.IRule;

/**
 * Single information about given rule.
 * 
 */
@XmlRootElement(name="ViolationEvent")
public class ViolationEvent {

	private IRule violatedRule;
	private Long modificationDate;
	private ViolationState violationState;
	private String description;

	/**
	 * JAXB needs a no-argument constructor so it can create the object before filling in the
	 * fields.
	 */
	public ViolationEvent() {

	}

	public ViolationEvent(IRule rule,
			Long modificationDate, ViolationState state, String description) {
		this.setViolatedRule(rule);
		this.modificationDate = modificationDate;
		this.violationState = state;
		this.description = description;
	}

	public IRule getViolatedRule() {
		return violatedRule;
	}

	public void setViolatedRule(IRule violatedRule) {
		this.violatedRule = violatedRule;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(Long modificationDate) {
		this.modificationDate = modificationDate;
	}

	/**
	 * The bean property is exposed as thresholdState, although the field is named violationState.
	 */
	public ViolationState getThresholdState() {
		return violationState;
	}

	public void setThresholdState(ViolationState violationState) {
		this.violationState = violationState;
	}

}
