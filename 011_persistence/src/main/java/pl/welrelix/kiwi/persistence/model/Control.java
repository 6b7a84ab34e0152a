package pl.welrelix.kiwi.persistence.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A value a parameter of a module's component was set to at a date; the value is its state.
 */
@Entity
public class Control {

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
	private String state;

	public Control() {
	}

	public Control(String moduleName, String componentName, Date date, String parameter, String state) {
		this.moduleName = moduleName;
		this.componentName = componentName;
		this.date = date;
		this.parameter = parameter;
		this.state = state;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
