package pl.welrelix.kiwi.persistence.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A value a parameter of a module's component had at a date, with its unit (may be null).
 */
@Entity
public class State {

	@Id
	@GeneratedValue
	private Long id;

	@Column
	private String moduleName;

	@Column
	private String componentName;

	@Column
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;

	@Column
	private String parameter;

	@Column
	private String value;

	@Column
	private String unit;

	public State() {
	}

	public State(String moduleName, String componentName, Date date, String parameter, String value, String unit) {
		this.moduleName = moduleName;
		this.componentName = componentName;
		this.date = date;
		this.parameter = parameter;
		this.value = value;
		this.unit = unit;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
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
