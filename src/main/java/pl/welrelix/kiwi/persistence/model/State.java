package pl.welrelix.kiwi.persistence.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * A value a parameter of a module's component had at a date, with its unit (may be null).
 */
@Entity
public class State extends ParameterRecord {

	@Column
	private String value;

	@Column
	private String unit;

	public State() {
	}

	public State(String moduleName, String componentName, Date date, String parameter, String value, String unit) {
		super(moduleName, componentName, parameter, date);
		this.value = value;
		this.unit = unit;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
